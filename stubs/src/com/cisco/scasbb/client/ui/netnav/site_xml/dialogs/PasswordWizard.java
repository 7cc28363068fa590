/*
 * Stand-in for the console's device login wizard (outside code that can't be had): one page
 * asking user name and password; finishing sets both on the device.
 */
package com.cisco.scasbb.client.ui.netnav.site_xml.dialogs;

import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

import com.cisco.scasbb.client.ui.netnav.site_xml.Device;

public class PasswordWizard extends Wizard {
	private final Device device;
	private final String user;
	private Text userText;
	private Text passwordText;

	public PasswordWizard(Device device, String user, String title) {
		this.device = device;
		this.user = user;
		setWindowTitle(title);
	}

	public void addPages() {
		addPage(new WizardPage("password", getWindowTitle(), null) {
			public void createControl(Composite parent) {
				setDescription("User name and password for " + device.getAddress());
				Composite c = new Composite(parent, SWT.NONE);
				c.setLayout(new GridLayout(2, false));
				new Label(c, SWT.NONE).setText("User:");
				userText = new Text(c, SWT.BORDER);
				userText.setText(user == null ? "" : user);
				userText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
				new Label(c, SWT.NONE).setText("Password:");
				passwordText = new Text(c, SWT.BORDER | SWT.PASSWORD);
				passwordText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
				// Finish stays disabled while the password is empty.
				passwordText.addModifyListener(e -> setPageComplete(!passwordText.getText().isEmpty()));
				setPageComplete(false);
				setControl(c);
			}
		});
	}

	public boolean performFinish() {
		device.setUserName(userText.getText());
		device.setPassword(passwordText.getText());
		return true;
	}
}
