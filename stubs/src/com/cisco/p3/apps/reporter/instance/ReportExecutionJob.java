// Stand-in for the reporter's report engine (outside code that can't be had): "runs" a report by
// writing its name and settings to the console, nothing more.
package com.cisco.p3.apps.reporter.instance;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

import com.cisco.scasbb.client.ui.console.ConsolePlugin;

public class ReportExecutionJob extends Job {
	private final ReportInstance instance;

	public ReportExecutionJob(String name, ReportInstance instance) {
		super(name);
		this.instance = instance;
	}

	@Override
	protected IStatus run(IProgressMonitor monitor) {
		String message = "Report " + instance.getName() + " run with settings " //$NON-NLS-1$ //$NON-NLS-2$
				+ instance.getSettings();
		ConsolePlugin.getDefault().writeInfoMessageToConsole(message);
		return Status.OK_STATUS;
	}
}
