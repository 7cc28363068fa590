/*
 * Stand-in for the console's site model (outside code that can't be had): the root of the model,
 * holding the sites. It lives in memory for the run; site_xmlEditorPlugin fills it from the sites
 * file.
 */
package com.cisco.scasbb.client.ui.netnav.site_xml;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;

public class SiteManager {
	private final EList<Site> sites = new BasicEList<Site>();

	/** The sites (live list). */
	public EList<Site> getSites() {
		return sites;
	}
}
