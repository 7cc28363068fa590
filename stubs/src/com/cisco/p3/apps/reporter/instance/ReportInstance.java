// Stand-in for a report instance (outside code that can't be had): a named report with its
// settings.
package com.cisco.p3.apps.reporter.instance;

import java.util.LinkedHashMap;
import java.util.Map;

public class ReportInstance {
	private final String name;
	private final Map<String, String> settings = new LinkedHashMap<String, String>();

	public ReportInstance(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * @param persistent whether the setting is to be kept beyond this instance; the stand-in keeps
	 *        settings in the instance only
	 */
	public void setSetting(String name, String value, boolean persistent) {
		settings.put(name, value);
	}

	public Map<String, String> getSettings() {
		return settings;
	}
}
