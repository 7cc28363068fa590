/*
 * Stand-in for the console's site model (outside code that can't be had): a network device of a
 * site, with its address and login credentials.
 */
package com.cisco.scasbb.client.ui.netnav.site_xml;

import com.cisco.scasbb.client.ui.netnav.site_xml.util.IPRange;

public interface Device {
	IPRange getAddress();

	void setAddress(IPRange address);

	String getUserName();

	void setUserName(String userName);

	String getPassword();

	void setPassword(String password);

	void setName(String name);

	void setSite(Site site);
}
