/*
 * Stand-in for the console's site model (outside code that can't be had): a named site with an
 * in-memory device list.
 */
package com.cisco.scasbb.client.ui.netnav.site_xml.impl;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;

import com.cisco.scasbb.client.ui.netnav.site_xml.Site;

public class SiteImpl implements Site {
	private String name;
	private final EList<Object> devices = new BasicEList<Object>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public EList<Object> getAllDevices() {
		return devices;
	}
}
