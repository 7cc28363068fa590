/*
 * Stand-in for the console's site model (outside code that can't be had): a reporter database
 * device (type "DataSource"). Its user is the device's user name.
 */
package com.cisco.scasbb.client.ui.netnav.site_xml.impl;

import com.cisco.scasbb.client.ui.netnav.site_xml.DataSourceDevice;

public class DataSourceDeviceImpl extends DeviceImpl implements DataSourceDevice {
	private String driver;
	private String url;

	public String getUser() {
		return getUserName();
	}

	public void setUser(String user) {
		setUserName(user);
	}

	public String getDriver() {
		return driver;
	}

	public void setDriver(String driver) {
		this.driver = driver;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
