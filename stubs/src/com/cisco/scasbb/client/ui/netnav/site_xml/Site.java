/*
 * Stand-in for the console's site model (outside code that can't be had): a named site holding
 * devices.
 */
package com.cisco.scasbb.client.ui.netnav.site_xml;

import org.eclipse.emf.common.util.EList;

public interface Site {
	String getName();

	void setName(String name);

	/** The site's devices (live list: adding to it adds to the site). */
	EList<Object> getAllDevices();
}
