// Stand-in for a report template (outside code that can't be had): a named report of a
// repository that makes report instances.
package com.cisco.p3.apps.reporter.templates;

import com.cisco.p3.apps.reporter.instance.ReportInstance;
import com.cisco.p3.apps.reporter.templates.repository.ITemplateRepository;

public class Template {
	private final ITemplateRepository repository;
	private final String name;
	private final boolean forDemoRunning;

	public Template(ITemplateRepository repository, String name, boolean forDemoRunning) {
		this.repository = repository;
		this.name = name;
		this.forDemoRunning = forDemoRunning;
	}

	/** Whether the report is run when the wizards create the demo reports. */
	public boolean isForDemoRunning() {
		return forDemoRunning;
	}

	/** A new instance named after the template; fails while its repository is not initialized. */
	public ReportInstance newReportInstance() throws TemplateInitializationException {
		if (repository.isNotInitializedStatic())
			throw new TemplateInitializationException("Repository " + repository.getName() //$NON-NLS-1$
					+ " is not initialized"); //$NON-NLS-1$
		return new ReportInstance(name);
	}
}
