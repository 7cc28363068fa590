// Stand-in for the reporter's template failure (outside code that can't be had): a report
// instance could not be made from a template.
package com.cisco.p3.apps.reporter.templates;

public class TemplateInitializationException extends Exception {
	private static final long serialVersionUID = 1L;

	public TemplateInitializationException(String message) {
		super(message);
	}
}
