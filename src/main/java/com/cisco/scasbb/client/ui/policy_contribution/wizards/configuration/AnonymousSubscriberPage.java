/*
 * Wizard page with one checkbox, checked at start, that pushes each toggle to the owning
 * configuration wizard's anonymous-subscriber flag. The page has no validation and is always
 * complete, and it must be added to a BaseConfigurationWizard, or the cast in the listener fails.
 */
package com.cisco.scasbb.client.ui.policy_contribution.wizards.configuration;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

/**
 * Asks whether to create an anonymous subscriber group in each SCE.
 */
public class AnonymousSubscriberPage extends WizardPage {

	public AnonymousSubscriberPage(String title) {
		super("anonymousSubscriber", title, null); //$NON-NLS-1$
		setDescription("Subscribers the SCE does not know can be handled as anonymous subscribers.");
	}

	public void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout());
		final Button check = new Button(composite, SWT.CHECK);
		check.setText("Create an anonymous subscriber group covering all addresses in each SCE");
		// Only a toggle reaches the wizard; the checked start state itself is never sent, so until
		// the user clicks, the wizard keeps whatever value it started with.
		check.setSelection(true);
		check.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				((BaseConfigurationWizard) getWizard()).setAnonymousSubscriber(check.getSelection());
			}
		});
		setControl(composite);
	}
}
