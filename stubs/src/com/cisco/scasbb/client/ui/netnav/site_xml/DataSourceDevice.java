/*
 * Stand-in for the console's site model (outside code that can't be had): a reporter database
 * device. The user is the device's user name; the password is the device's password.
 */
package com.cisco.scasbb.client.ui.netnav.site_xml;

public interface DataSourceDevice extends Device {
	String getUser();

	void setUser(String user);

	String getDriver();

	void setDriver(String driver);

	String getUrl();

	void setUrl(String url);
}
