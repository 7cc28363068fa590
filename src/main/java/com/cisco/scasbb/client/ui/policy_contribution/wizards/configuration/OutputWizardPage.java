/*
 * Collects job messages as severity-tagged lines and shows them in a read-only text. setText may
 * run on any thread: it adds to lines under that list's lock, then posts showNewLines to the
 * display thread, which appends every line past shown and advances shown. Lines reported before
 * createControl therefore appear once the control exists. The page starts incomplete and turns
 * complete when setConfigurationEnded is called or when the job that built the page finishes. inUi
 * drops any posted work once the page's control has been disposed.
 */
package com.cisco.scasbb.client.ui.policy_contribution.wizards.configuration;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.jobs.IJobChangeEvent;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.jobs.JobChangeAdapter;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Text;

/**
 * Output page of a configuration job's dialog: one line per message the job reports, with its
 * severity. Messages may come from any thread, before or after the control exists; they are kept
 * in a list and shown on the display thread. The page (and so the dialog) can finish once the
 * configuration has ended.
 */
public class OutputWizardPage extends WizardPage {

	private static final String[] SEVERITIES = { "INFO", "WARNING", "ERROR" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

	/** Every line reported so far; guarded by itself. */
	private final List<String> lines = new ArrayList<String>();

	/** Number of lines already appended to the text (display thread only). */
	private int shown = 0;

	private Text text;

	/**
	 * @param name page name
	 * @param monitor the configuration job's progress monitor; the wizard around the page cancels it
	 */
	public OutputWizardPage(String name, IProgressMonitor monitor) {
		super(name);
		setTitle("Configuration output");
		setDescription("Progress of the configuration");
		// Keeps the dialog from finishing until the configuration has ended.
		setPageComplete(false);
		// Built on the job's thread: when that job ends the dialog may finish, even if the job
		// never called setConfigurationEnded.
		Job job = Job.getJobManager().currentJob();
		// currentJob is null when the page is built outside a job; then only setConfigurationEnded
		// completes the page.
		if (job != null) {
			job.addJobChangeListener(new JobChangeAdapter() {
				@Override
				public void done(IJobChangeEvent event) {
					inUi(new Runnable() {
						public void run() {
							setPageComplete(true);
						}
					});
				}
			});
		}
	}

	public void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(1, false));
		text = new Text(composite, SWT.MULTI | SWT.READ_ONLY | SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
		GridData data = new GridData(GridData.FILL_BOTH);
		data.widthHint = 600;
		data.heightHint = 250;
		text.setLayoutData(data);
		setControl(composite);
		// Shows the lines reported before the control existed.
		showNewLines();
	}

	/**
	 * Adds a line; callable from any thread.
	 * @param message the message
	 * @param severity 0 info, 1 warning, 2 error
	 */
	public void setText(String message, int severity) {
		synchronized (lines) {
			// Out-of-range severities are clamped instead of failing: -1 gives INFO and 5 gives
			// ERROR.
			lines.add("[" + SEVERITIES[Math.max(0, Math.min(severity, 2))] + "] " + message); //$NON-NLS-1$ //$NON-NLS-2$
		}
		inUi(new Runnable() {
			public void run() {
				showNewLines();
			}
		});
	}

	/**
	 * Adds the final line and lets the dialog finish.
	 * @param ok whether the configuration succeeded
	 */
	public void setConfigurationEnded(boolean ok) {
		// setText posts the line's display before completion is posted, and asyncExec runs them in
		// that order, so the end line reaches the text before the page turns complete.
		setText(ok ? "Configuration ended." : "Configuration failed.", ok ? 0 : 2);
		inUi(new Runnable() {
			public void run() {
				setPageComplete(true);
			}
		});
	}

	/** Runs r on the display thread unless the page has been disposed by then. */
	private void inUi(final Runnable r) {
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				// A null control means the page was never created; the work still runs, because
				// showNewLines returns early without a text and setPageComplete needs none.
				if (getControl() == null || !getControl().isDisposed())
					r.run();
			}
		});
	}

	private void showNewLines() {
		if (text == null || text.isDisposed())
			return;
		synchronized (lines) {
			// shown changes only on the display thread and under the lock, so each line is
			// appended once even when several posted runs queue up.
			for (; shown < lines.size(); shown++)
				text.append(lines.get(shown) + Text.DELIMITER);
		}
	}
}
