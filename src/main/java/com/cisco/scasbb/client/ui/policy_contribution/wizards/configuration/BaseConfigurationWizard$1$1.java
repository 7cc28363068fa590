package com.cisco.scasbb.client.ui.policy_contribution.wizards.configuration;

import com.cisco.scasbb.client.ui.engage.editor.PolicyEditorInput;
import com.pcube.apps.engage.policy.Policy;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * The "showPolicyInNewEditor" job of the configuration job: opens the applied policy in the
 * policy editor of the active workbench page, on the display thread. The editor input is named by
 * the policy's "originFilename" property.
 */
final class BaseConfigurationWizard$1$1 extends Job {

	private static final String POLICY_EDITOR_ID = "com.cisco.scasbb.client.ui.engage.editor.PolicyEditor"; //$NON-NLS-1$

	final BaseConfigurationWizard$1 configurationJob;
	private final Policy policy;

	BaseConfigurationWizard$1$1(BaseConfigurationWizard$1 job, String name, Policy policy) {
		super(name);
		configurationJob = job;
		this.policy = policy;
	}

	@Override
	protected IStatus run(IProgressMonitor monitor) {
		final IWorkbench workbench = PlatformUI.getWorkbench();
		workbench.getDisplay().asyncExec(new Runnable() {
			public void run() {
				try {
					IWorkbenchWindow window = workbench.getActiveWorkbenchWindow();
					if (window == null)
						window = workbench.getWorkbenchWindows()[0];
					String name = policy.getCustomNonPersistentProperties().getProperty("originFilename"); //$NON-NLS-1$
					window.getActivePage().openEditor(new PolicyEditorInput(name, policy), POLICY_EDITOR_ID);
				} catch (Exception e) {
					BaseConfigurationWizard.logcat.error("Failed to open the policy in an editor", e);
				}
			}
		});
		return Status.OK_STATUS;
	}
}
