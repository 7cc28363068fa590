// Stand-in for a reporter repository preference (outside code that can't be had): a named
// setting of a template repository, stored under RepositoriesManager.repPrefName.
package com.cisco.p3.apps.reporter.prefs;

public class RepositoryPreference {
	private final String name;

	public RepositoryPreference(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
