/*
 * Wizard page for the optional CM connection. Entries can come from setInitialData before or after
 * the page's controls exist; they are held in fields and copied into the widgets once
 * createControl runs. When the user presses Next, getNextPage hands the address and login to the
 * wizard, or clears the CM when the address is empty. If the wizard throws, the page stays and
 * shows the error. saveComboDialogSettings remembers addresses as a most-recent-first list that
 * fills the combo's drop-down next time.
 */
package com.cisco.scasbb.client.ui.policy_contribution.wizards.configuration;

import java.util.ArrayList;
import java.util.Arrays;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

import com.cisco.scasbb.client.ui.policy_contribution.PolicyContribPlugin;

/**
 * Asks for the optional CM: its address (the addresses entered before are offered), user name
 * and password. Next hands them to the wizard; an empty address means no CM.
 */
public class CmDevicePage extends WizardPage {
	private static final String ADDRESSES_KEY = "CmDevicePage.addresses"; //$NON-NLS-1$
	/**
	 * Cap on remembered addresses, counting the newest one.
	 */
	private static final int MAX_ADDRESSES = 10;

	/**
	 * Held values, never null; they wait here until the controls are created.
	 */
	private String ip = "", user = "", password = ""; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	private Combo addressCombo;
	private Text userText;
	private Text passwordText;

	public CmDevicePage(String title) {
		super("cmDevice", title, null); //$NON-NLS-1$
		setDescription("Enter the address and login of the CM, or leave the address empty for none.");
	}

	public void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(2, false));
		new Label(composite, SWT.NONE).setText("CM address:");
		addressCombo = new Combo(composite, SWT.DROP_DOWN);
		addressCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		String[] addresses = PolicyContribPlugin.getDefault().getDialogSettings().getArray(ADDRESSES_KEY);
		if (addresses != null)
			addressCombo.setItems(addresses);
		new Label(composite, SWT.NONE).setText("User name:");
		userText = new Text(composite, SWT.BORDER);
		userText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		new Label(composite, SWT.NONE).setText("Password:");
		passwordText = new Text(composite, SWT.BORDER | SWT.PASSWORD);
		passwordText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		addressCombo.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				// Editing the address clears an error left by a rejected Next.
				setErrorMessage(null);
			}
		});
		setControl(composite);
		showInitialData();
	}

	/** Fills the entries (now or when the page is created). */
	public void setInitialData(String ip, String user, String password) {
		this.ip = ip == null ? "" : ip; //$NON-NLS-1$
		this.user = user == null ? "" : user; //$NON-NLS-1$
		this.password = password == null ? "" : password; //$NON-NLS-1$
		showInitialData();
	}

	private void showInitialData() {
		// Before createControl there are no widgets; the values wait in the fields and
		// createControl shows them.
		if (addressCombo == null)
			return;
		addressCombo.setText(ip);
		userText.setText(user);
		passwordText.setText(password);
	}

	/** Puts the entered address first in the remembered list. */
	public void saveComboDialogSettings() {
		saveAddress(addressCombo, ADDRESSES_KEY);
	}

	/** Puts the combo's address, when there is one, first among the addresses remembered under key. */
	static void saveAddress(Combo combo, String key) {
		String address = combo.getText().trim();
		if (address.length() == 0)
			return;
		IDialogSettings settings = PolicyContribPlugin.getDefault().getDialogSettings();
		String[] old = settings.getArray(key);
		// The new entry goes first, then the old entries in their order minus any equal to it, up
		// to 10 in all: saving "b" over ["a","b","c"] stores ["b","a","c"].
		ArrayList<String> list = new ArrayList<String>();
		list.add(address);
		if (old != null)
			for (String s : Arrays.asList(old))
				if (!s.equals(address) && list.size() < MAX_ADDRESSES)
					list.add(s);
		settings.put(key, list.toArray(new String[0]));
	}

	/** Next is always enabled; the address is checked when it is pressed. */
	@Override
	public boolean canFlipToNextPage() {
		// The default WizardPage check also calls getNextPage, which here changes the wizard, so
		// only the completion flag is used.
		return isPageComplete();
	}

	@Override
	public IWizardPage getNextPage() {
		BaseConfigurationWizard wizard = (BaseConfigurationWizard) getWizard();
		String address = addressCombo.getText().trim();
		try {
			// The address and user name are trimmed, but the password is passed exactly as typed.
			if (address.length() == 0)
				wizard.setCmDevice(null);
			else
				wizard.setCMDevice(address, userText.getText().trim(), passwordText.getText());
		} catch (RuntimeException e) {
			setErrorMessage(e.getMessage());
			// Returning null keeps the wizard on this page, with the wizard's exception message
			// shown as the error.
			return null;
		}
		setErrorMessage(null);
		return super.getNextPage();
	}
}
