/*
 * Shows a fixed read-only text describing the policy the wizard will build and apply; the page
 * takes no input and sets nothing the wizard reads. The text fills the page and scrolls
 * vertically.
 */
package com.cisco.scasbb.client.ui.policy_contribution.wizards.configuration;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * Tells what the policy the wizard builds will hold.
 */
public class PolicyDescriptionPage extends WizardPage {
	/**
	 * Uses \r\n breaks and tabs inside a multi-line Text; the words only describe the policy and
	 * set none of its values.
	 */
	private static final String TEXT = "The wizard builds a fully functional policy with a global"
			+ " upstream and downstream bandwidth limit (next page).\r\n\r\n"
			+ "The default package and the unknown-subscriber package each get an upstream and a"
			+ " downstream bandwidth controller and a rule for these services:\r\n"
			+ "\tP2P: up to 500000 Kbps, nothing guaranteed, assurance level 1.\r\n"
			+ "\tVoice and Video Calls: 500000 Kbps guaranteed, assurance level 10.\r\n"
			+ "\tOther: 500000 Kbps, assurance level 1.\r\n\r\n"
			+ "The policy is applied to every SCE and then opened in the policy editor.";

	public PolicyDescriptionPage(String title) {
		super("policyDescription", title, null); //$NON-NLS-1$
		setDescription("The policy to be applied.");
	}

	public void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout());
		Text text = new Text(composite, SWT.MULTI | SWT.BORDER | SWT.READ_ONLY | SWT.WRAP | SWT.V_SCROLL);
		GridData data = new GridData(SWT.FILL, SWT.FILL, true, true);
		// The width hint keeps the wrapping text from widening the dialog to its longest line.
		data.widthHint = 450;
		text.setLayoutData(data);
		text.setText(TEXT);
		setControl(composite);
	}
}
