/*
 * Collects one user name and password and copies them onto every DeviceData the wizard hands in,
 * so all SCEs share the same credentials. The devices may arrive before or after the controls
 * exist. setSceDevices applies the current entries only when the widgets exist, and createControl
 * seeds the fields from the first device. Every keystroke applies the entries to all devices
 * again, and Next applies them once more before moving on. The page is complete when the user name
 * is not blank; the password may be empty.
 */
package com.cisco.scasbb.client.ui.policy_contribution.wizards.configuration;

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
 * Asks for one user name and password used for every SCE.
 */
public class ScePasswordPage extends WizardPage {
	/**
	 * Empty rather than null, so showDevices and applyEntries loop zero times until the wizard
	 * supplies devices.
	 */
	private DeviceData[] devices = new DeviceData[0];
	private Label devicesLabel;
	private Text userText;
	private Text passwordText;

	public ScePasswordPage(String title) {
		super("scePassword", title, null); //$NON-NLS-1$
		setDescription("Enter the user name and password of the SCE devices.");
		setPageComplete(false);
	}

	public void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(2, false));
		devicesLabel = new Label(composite, SWT.WRAP);
		devicesLabel.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false, 2, 1));
		new Label(composite, SWT.NONE).setText("User name:");
		userText = new Text(composite, SWT.BORDER);
		userText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		new Label(composite, SWT.NONE).setText("Password:");
		passwordText = new Text(composite, SWT.BORDER | SWT.PASSWORD);
		passwordText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		// Only the first device is read, since applyEntries gives all devices the same values; a
		// device with no user name leaves both fields blank even if it has a password.
		if (devices.length > 0 && devices[0].getUserName() != null) {
			userText.setText(devices[0].getUserName());
			// SWT Text.setText rejects null, so a missing password is shown as empty.
			passwordText.setText(devices[0].getPassword() == null ? "" : devices[0].getPassword()); //$NON-NLS-1$
		}
		ModifyListener listener = new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				entriesChanged();
			}
		};
		userText.addModifyListener(listener);
		passwordText.addModifyListener(listener);
		setControl(composite);
		// Must follow the creation of devicesLabel; devices set earlier are listed only now.
		showDevices();
		// Reflects a user name seeded above; a password alone never completes the page.
		setPageComplete(userText.getText().trim().length() > 0);
	}

	/** Remembers the SCE devices the entries apply to. */
	public void setSceDevices(DeviceData[] devices) {
		this.devices = devices;
		// Once the fields exist, newly supplied devices immediately take over what the user has
		// typed.
		if (userText != null)
			applyEntries();
		showDevices();
	}

	private void showDevices() {
		// Reached from setSceDevices before createControl, when there is no label to fill yet.
		if (devicesLabel == null)
			return;
		StringBuilder text = new StringBuilder("SCE devices:");
		for (DeviceData device : devices)
			text.append(' ').append(device.getIp());
		devicesLabel.setText(text.toString());
		// Lays the composite out again so the wrapping label can take the height the new text
		// needs.
		devicesLabel.getParent().layout();
	}

	private void entriesChanged() {
		applyEntries();
		setPageComplete(userText.getText().trim().length() > 0);
	}

	/** Sets the entries on every device. */
	private void applyEntries() {
		for (DeviceData device : devices) {
			device.setUserName(userText.getText().trim());
			// The user name is trimmed but the password is stored exactly as typed, including
			// spaces.
			device.setPassword(passwordText.getText());
		}
	}

	@Override
	public IWizardPage getNextPage() {
		// When devices were set before the controls existed, only the fields were seeded and
		// nothing was copied to the other devices; this makes every device carry the entries.
		if (userText != null)
			applyEntries();
		return super.getNextPage();
	}
}
