// Stand-in for a reporter condition (outside code that can't be had): something a template
// repository needs, checked for real by each subclass.
package com.cisco.p3.apps.reporter.conditions;

import org.eclipse.core.runtime.IStatus;

import com.cisco.p3.apps.reporter.templates.repository.ITemplateRepository;

public abstract class ReporterCondition {
	private final String description, okMessage, errMessage;

	protected ReporterCondition(String description, String okMessage, String errMessage) {
		this.description = description;
		this.okMessage = okMessage;
		this.errMessage = errMessage;
	}

	public String getDescription() {
		return description;
	}

	public String getOkMessage() {
		return okMessage;
	}

	public String getErrMessage() {
		return errMessage;
	}

	/** @return OK, or ERROR with the reason */
	public abstract IStatus check(ITemplateRepository rep);
}
