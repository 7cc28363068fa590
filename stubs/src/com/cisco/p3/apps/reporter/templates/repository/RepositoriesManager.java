// Stand-in for the reporter's repositories manager (outside code that can't be had): holds the one
// template repository and sends repository events to the listeners.
package com.cisco.p3.apps.reporter.templates.repository;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.cisco.p3.apps.reporter.prefs.RepositoryPreference;

public class RepositoriesManager {
	private final DbTemplateRepository repository = new DbTemplateRepository(this);

	private final List<IRepositoriesChangeListener> listeners = new CopyOnWriteArrayList<IRepositoriesChangeListener>();

	/** The preference key of a repository's setting. */
	public static String repPrefName(ITemplateRepository rep, RepositoryPreference pref) {
		return "reporter.repository." + rep.getName().replace(' ', '_') + "." + pref.getName(); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public ITemplateRepository[] getTemplateRepositories() {
		return new ITemplateRepository[] { repository };
	}

	public void addRepositoriesChangeListener(IRepositoriesChangeListener listener) {
		listeners.add(listener);
	}

	public void removeRepositoriesChangeListener(IRepositoriesChangeListener listener) {
		listeners.remove(listener);
	}

	void fireRepositoriesChanged(RepositoriesChangeEvent e) {
		for (IRepositoriesChangeListener listener : listeners)
			listener.repositoriesChanged(e);
	}

	/** Called after the reporter preferences were saved: the repository re-checks itself. */
	public void preferencesSaved() {
		repository.checkInitialization();
	}
}
