/*
 * Collects the reporter's database address and type, offering earlier addresses from the plugin's
 * dialog settings in the address drop-down. Initial values may be set before or after the controls
 * exist, so they are kept in fields and also pushed to live widgets. Checking happens only in
 * getNextPage, which hands the trimmed address and type index to the wizard's setReporterDevice
 * and turns any RuntimeException into the page's error message without moving on.
 * saveComboDialogSettings stores the address for next time.
 */
package com.cisco.scasbb.client.ui.policy_contribution.wizards.configuration;

import com.cisco.scasbb.client.ui.policy_contribution.PolicyContribPlugin;

import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * Page asking for the reporter's database: its address and type (in ReporterDeviceData.DB_TYPE_*
 * order). Next hands the choice to the wizard, and is refused with the error shown when the
 * wizard rejects the address.
 */
public class ReporterDevicePage extends WizardPage {

	private static final String SETTINGS_KEY = "ReporterDevicePage.ADDRESSES"; //$NON-NLS-1$

	/** Database type names, indexed by ReporterDeviceData.DB_TYPE_*. */
	private static final String[] DB_TYPES = { "Sybase", "Oracle", "MySQL" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

	private final boolean optional;
	private String initialIp = ""; //$NON-NLS-1$
	/**
	 * Sybase is selected unless setInitialReporterTypeSelection picks another type.
	 */
	private byte initialType = ReporterDeviceData.DB_TYPE_SYBASE;

	private Combo addressCombo;
	private Combo typeCombo;

	/** A page where the reporter is optional. */
	public ReporterDevicePage(String title) {
		this(title, true);
	}

	/**
	 * @param title page title
	 * @param optional whether the reporter may be left out (an empty address)
	 */
	public ReporterDevicePage(String title, boolean optional) {
		super("ReporterDevicePage", title, null); //$NON-NLS-1$
		this.optional = optional;
	}

	@Override
	public void createControl(Composite parent) {
		setDescription(optional ? "Enter the reporter's database, or leave the address empty for no reporter"
				: "Enter the reporter's database");
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(2, false));

		new Label(composite, SWT.NONE).setText("Reporter address:");
		addressCombo = new Combo(composite, SWT.DROP_DOWN);
		addressCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// There may be no stored addresses yet, hence the null check.
		String[] stored = PolicyContribPlugin.getDefault().getDialogSettings().getArray(SETTINGS_KEY);
		if (stored != null)
			addressCombo.setItems(stored);
		addressCombo.setText(initialIp);

		new Label(composite, SWT.NONE).setText("Database type:");
		typeCombo = new Combo(composite, SWT.DROP_DOWN | SWT.READ_ONLY);
		typeCombo.setItems(DB_TYPES);
		// The selection index doubles as the type byte, so DB_TYPES must stay in DB_TYPE_* order.
		typeCombo.select(initialType);

		setControl(composite);
	}

	/** Next is always offered; getNextPage refuses it when the address is rejected. */
	@Override
	public boolean canFlipToNextPage() {
		// The inherited version also calls getNextPage, which here checks the address and sets the
		// reporter on the wizard; overriding keeps that from running on every button update.
		return isPageComplete();
	}

	@Override
	public IWizardPage getNextPage() {
		// Before createControl there is nothing to read, so navigation goes on without setting a
		// reporter.
		if (addressCombo == null)
			return super.getNextPage();
		BaseConfigurationWizard wizard = (BaseConfigurationWizard) getWizard();
		String ip = addressCombo.getText().trim();
		try {
			// An empty address clears the reporter on an optional page; on a required page it
			// takes the same error path as a rejected address.
			if (ip.length() == 0 && optional)
				wizard.setReporterDevice((ReporterDeviceData) null);
			else if (ip.length() == 0)
				throw new RuntimeException("Enter the reporter address");
			else
				wizard.setReporterDevice(ip, (byte) typeCombo.getSelectionIndex());
		} catch (RuntimeException e) {
			// Returning null keeps the wizard on this page with the message shown.
			setErrorMessage(e.getMessage());
			return null;
		}
		// Clears any message left by an earlier refused attempt.
		setErrorMessage(null);
		return super.getNextPage();
	}

	/** Remembers the entered address first among the stored ones. */
	public void saveComboDialogSettings() {
		// Skipped when the page was never shown or is already disposed.
		if (addressCombo != null && !addressCombo.isDisposed())
			CmDevicePage.saveAddress(addressCombo, SETTINGS_KEY);
	}

	public void setInitialIp(String ip) {
		// Null becomes empty, which on an optional page means no reporter.
		initialIp = ip == null ? "" : ip; //$NON-NLS-1$
		if (addressCombo != null && !addressCombo.isDisposed())
			addressCombo.setText(initialIp);
	}

	/** @param type one of ReporterDeviceData.DB_TYPE_* */
	public void setInitialReporterTypeSelection(byte type) {
		initialType = type;
		if (typeCombo != null && !typeCombo.isDisposed())
			typeCombo.select(type);
	}
}
