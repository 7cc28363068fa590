/*
 * Offers two radio buttons, split flow or redirect flow, and records the choice in a boolean that
 * isSplitFlowMode reports, with redirect as the default. Only the split button has a listener. SWT
 * radio buttons in one composite deselect each other and send a Selection event on deselection
 * too, so choosing redirect still updates the field. The page never marks itself incomplete, so
 * the default can be accepted without touching either button.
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
 * Asks for the flow mode: split flow (asymmetric routing) or redirect flow. The choice is kept in
 * a field because the configuration job reads it off the display thread.
 */
public class SplitFlowModePage extends WizardPage {
	/**
	 * False means redirect flow; createControl also reads it to set the buttons' initial state.
	 */
	private boolean splitFlowMode = false;

	public SplitFlowModePage(String title) {
		super("splitFlowMode", title, null); //$NON-NLS-1$
		setDescription("Choose how the SCE handles flows seen in one direction only.");
	}

	public void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout());
		final Button split = new Button(composite, SWT.RADIO);
		split.setText("Split flow mode (asymmetric routing)");
		Button redirect = new Button(composite, SWT.RADIO);
		redirect.setText("Redirect flow mode");
		// Both buttons are set explicitly so that exactly one shows as chosen.
		split.setSelection(splitFlowMode);
		redirect.setSelection(!splitFlowMode);
		split.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Reads the selection rather than setting true, because this event also fires when
				// split is deselected.
				splitFlowMode = split.getSelection();
			}
		});
		setControl(composite);
	}

	/** @return true for split flow mode, false for redirect flow mode */
	public boolean isSplitFlowMode() {
		return splitFlowMode;
	}
}
