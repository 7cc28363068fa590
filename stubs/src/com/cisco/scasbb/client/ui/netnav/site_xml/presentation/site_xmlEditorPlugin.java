/*
 * Stand-in for the console's site editor plug-in (outside code that can't be had): a plain
 * singleton holding the site model for the run. At first use it reads the sites file named by the
 * system property console.sites (default stubs/sites.txt in the working directory; a missing file
 * gives an empty model). Changes stay in memory; nothing is saved.
 *
 * Sites file: one entry per line; blank lines and lines starting with # are ignored.
 *   site <name>                                          starts a site (name = rest of the line)
 *   SCE|CM|SM <address> [user] [password]                a device of the current site
 *   DataSource <address> <user> <password> <driver> <url>
 */
package com.cisco.scasbb.client.ui.netnav.site_xml.presentation;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import com.cisco.scasbb.client.ui.netnav.site_xml.DataSourceDevice;
import com.cisco.scasbb.client.ui.netnav.site_xml.Device;
import com.cisco.scasbb.client.ui.netnav.site_xml.Site;
import com.cisco.scasbb.client.ui.netnav.site_xml.SiteManager;
import com.cisco.scasbb.client.ui.netnav.site_xml.Site_xmlFactory;
import com.cisco.scasbb.client.ui.netnav.site_xml.util.IPRange;

public class site_xmlEditorPlugin {
	private static site_xmlEditorPlugin plugin;
	private final SiteManager model = new SiteManager();

	public static synchronized site_xmlEditorPlugin getPlugin() {
		if (plugin == null) {
			plugin = new site_xmlEditorPlugin();
			Path file = Paths.get(System.getProperty("console.sites", "stubs/sites.txt"));
			if (Files.exists(file))
				plugin.model.getSites().addAll(readSites(file, null));
		}
		return plugin;
	}

	public SiteManager getNetworkNavigatorModel() {
		return model;
	}

	/**
	 * Reads the sites of a file in this format. A line whose first word is one of the given
	 * keys is not an entry: its rest is put in keyed under that word.
	 */
	public static List<Site> readSites(Path file, java.util.Map<String, String> keyed) {
		List<Site> sites = new java.util.ArrayList<Site>();
		List<String> lines;
		try {
			lines = Files.readAllLines(file, StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new IllegalStateException("Cannot read sites file " + file, e);
		}
		Site_xmlFactory factory = Site_xmlFactory.eINSTANCE;
		Site site = null;
		for (int n = 0; n < lines.size(); n++) {
			String line = lines.get(n).trim();
			if (line.isEmpty() || line.startsWith("#"))
				continue;
			String[] f = line.split("\\s+");
			if (keyed != null && keyed.containsKey(f[0])) {
				keyed.put(f[0], line.substring(f[0].length()).trim());
				continue;
			}
			if (f[0].equals("site")) {
				site = factory.createSite();
				site.setName(line.substring(4).trim());
				sites.add(site);
				continue;
			}
			Device d;
			if (site == null || f.length < 2)
				d = null;
			else if (f[0].equals("SCE"))
				d = factory.createSEDevice();
			else if (f[0].equals("CM"))
				d = factory.createCMDevice();
			else if (f[0].equals("SM"))
				d = factory.createSMDevice();
			else if (f[0].equals("DataSource") && f.length == 6) {
				DataSourceDevice ds = factory.createDataSourceDevice();
				ds.setDriver(f[4]);
				ds.setUrl(f[5]);
				d = ds;
			} else
				d = null;
			if (d == null)
				throw new IllegalStateException("Sites file " + file + " line " + (n + 1)
						+ ": bad entry (or device before any site): " + line);
			d.setAddress(IPRange.createIPRange(f[1]));
			d.setUserName(f.length > 2 ? f[2] : null);
			d.setPassword(f.length > 3 ? f[3] : null);
			d.setName(f[0] + " " + f[1]);
			d.setSite(site);
			site.getAllDevices().add(d);
		}
		return sites;
	}
}
