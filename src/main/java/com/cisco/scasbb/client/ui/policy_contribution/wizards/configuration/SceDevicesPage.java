/*
 * Collects SCE addresses typed one per line and keeps the raw text in a field, so a value given
 * before the controls exist is copied into the text box when it is built. The trimmed, non-blank
 * lines are derived from that text whenever needed, and the page counts as complete when there is
 * at least one. Pressing Next hands the list to the owning BaseConfigurationWizard. If the wizard
 * rejects it with a RuntimeException, the exception message becomes the page error and the dialog
 * stays on this page.
 */
package com.cisco.scasbb.client.ui.policy_contribution.wizards.configuration;

import java.util.ArrayList;

import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Asks for the SCE addresses, one a line. Next hands them to the wizard and stays on the page
 * with the error shown when one is invalid.
 */
public class SceDevicesPage extends WizardPage {
	/**
	 * Raw text as typed or set, and the only source for getAddresses; a null here would make the
	 * split in getAddresses throw.
	 */
	private String addresses = ""; //$NON-NLS-1$
	private Text addressText;

	public SceDevicesPage(String title) {
		super("sceDevices", title, null); //$NON-NLS-1$
		setDescription("Enter the addresses of the SCE devices, one a line.");
		// Starts incomplete because the empty text yields no addresses.
		setPageComplete(false);
	}

	public void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout());
		new Label(composite, SWT.NONE).setText("SCE addresses:");
		addressText = new Text(composite, SWT.MULTI | SWT.BORDER | SWT.V_SCROLL);
		addressText.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		addressText.setText(addresses);
		addressText.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				addresses = addressText.getText();
				// Drops the error left by a refused Next as soon as the user edits.
				setErrorMessage(null);
				setPageComplete(getAddresses().length > 0);
			}
		});
		setControl(composite);
	}

	public void setSceAddresses(String addresses) {
		this.addresses = addresses;
		setPageComplete(getAddresses().length > 0);
		// Before createControl there is no widget, so the field alone carries the value until
		// createControl copies it in.
		if (addressText != null)
			addressText.setText(addresses);
	}

	/** The non-blank lines, trimmed. */
	private String[] getAddresses() {
		ArrayList<String> list = new ArrayList<String>();
		// Accepts CRLF, LF or a lone CR as line ends; for example " a\r\n\r\nb " gives the two
		// lines "a" and "b".
		for (String line : addresses.split("\\r?\\n|\\r")) { //$NON-NLS-1$
			if (line.trim().length() > 0)
				list.add(line.trim());
		}
		return list.toArray(new String[0]);
	}

	/** Next is enabled by the entry alone; the addresses are checked when it is pressed. */
	@Override
	public boolean canFlipToNextPage() {
		// The WizardPage default also calls getNextPage, which here pushes the addresses into the
		// wizard and may set an error, so only completeness is checked.
		return isPageComplete();
	}

	@Override
	public IWizardPage getNextPage() {
		// WizardDialog does not move when getNextPage returns null, which is how a rejected
		// address keeps the user on this page.
		try {
			((BaseConfigurationWizard) getWizard()).setSceDevices(getAddresses());
		} catch (RuntimeException e) {
			setErrorMessage(e.getMessage());
			return null;
		}
		// Clears an earlier refusal once the wizard accepts the list.
		setErrorMessage(null);
		return super.getNextPage();
	}
}
