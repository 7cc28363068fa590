// Stand-in for the reporter's repositories event (outside code that can't be had): what happened
// to which repository.
package com.cisco.p3.apps.reporter.templates.repository;

public class RepositoriesChangeEvent {
	/** The repository has been initialized. */
	public static final int INITIALIZED = 3;

	private final ITemplateRepository repository;
	private final int eventType;

	public RepositoriesChangeEvent(ITemplateRepository repository, int eventType) {
		this.repository = repository;
		this.eventType = eventType;
	}

	public ITemplateRepository getRepository() {
		return repository;
	}

	public int getEventType() {
		return eventType;
	}
}
