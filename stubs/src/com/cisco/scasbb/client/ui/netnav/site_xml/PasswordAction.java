/*
 * Stand-in for the console's device password action (outside code that can't be had): asks the
 * user name and password of a device in a PasswordWizard.
 */
package com.cisco.scasbb.client.ui.netnav.site_xml;

import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardDialog;

import com.cisco.scasbb.client.ui.netnav.site_xml.dialogs.PasswordWizard;
import com.cisco.scasbb.client.ui.netnav.site_xml.util.GuiUtils;

public class PasswordAction {
	/**
	 * Opens the password wizard for the device (UI thread). Finishing it sets the user name and
	 * password on the device.
	 * 
	 * @param ask not used: the wizard is always shown
	 * @return the password entered, or null when cancelled
	 */
	public static String getDevicePassword(Device device, boolean ask, String user, String title) {
		WizardDialog dialog = new WizardDialog(GuiUtils.getWorkbenchShell(),
				new PasswordWizard(device, user, title));
		return dialog.open() == Window.OK ? device.getPassword() : null;
	}
}
