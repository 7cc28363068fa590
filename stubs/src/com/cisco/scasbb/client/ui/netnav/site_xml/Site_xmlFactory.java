/*
 * Stand-in for the console's site model factory (outside code that can't be had): creates empty
 * sites and devices.
 */
package com.cisco.scasbb.client.ui.netnav.site_xml;

import com.cisco.scasbb.client.ui.netnav.site_xml.impl.CMDeviceImpl;
import com.cisco.scasbb.client.ui.netnav.site_xml.impl.DataSourceDeviceImpl;
import com.cisco.scasbb.client.ui.netnav.site_xml.impl.SEDeviceImpl;
import com.cisco.scasbb.client.ui.netnav.site_xml.impl.SMDeviceImpl;
import com.cisco.scasbb.client.ui.netnav.site_xml.impl.SiteImpl;

public class Site_xmlFactory {
	public static final Site_xmlFactory eINSTANCE = new Site_xmlFactory();

	public Site createSite() {
		return new SiteImpl();
	}

	public SEDevice createSEDevice() {
		return new SEDeviceImpl();
	}

	public CMDevice createCMDevice() {
		return new CMDeviceImpl();
	}

	public SMDevice createSMDevice() {
		return new SMDeviceImpl();
	}

	public DataSourceDevice createDataSourceDevice() {
		return new DataSourceDeviceImpl();
	}
}
