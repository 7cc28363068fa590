/*
 * Stand-in for the console's site model (outside code that can't be had): a plain device holding
 * its address, credentials, name and site. The kinds subclass it.
 */
package com.cisco.scasbb.client.ui.netnav.site_xml.impl;

import com.cisco.scasbb.client.ui.netnav.site_xml.Device;
import com.cisco.scasbb.client.ui.netnav.site_xml.Site;
import com.cisco.scasbb.client.ui.netnav.site_xml.util.IPRange;

public class DeviceImpl implements Device {
	private IPRange address;
	private String userName;
	private String password;
	private String name;
	private Site site;

	public IPRange getAddress() {
		return address;
	}

	public void setAddress(IPRange address) {
		this.address = address;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSite(Site site) {
		this.site = site;
	}

	/** The class name and address, e.g. "SEDeviceImpl[127.0.0.2]". */
	public String toString() {
		String kind = getClass().getSimpleName();
		return (kind.isEmpty() ? "DeviceImpl" : kind) + "[" + address + "]";
	}
}
