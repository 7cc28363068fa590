/*
 * Modal dialog that collects an anonymous group's name, address, mask, template index, manager
 * name and aging flag. Every text edit reruns validate, which keeps OK disabled until the four
 * required fields are filled and the template index parses as an int. okPressed copies the trimmed
 * entries into the public fields and sets status; on cancel status stays false and those fields
 * stay null.
 */
package com.cisco.scasbb.client.ui.policy_contribution.anonymsub;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Dialog that asks for a new anonymous group. After open(), status tells
 * whether it was confirmed and the public fields hold the entered values.
 */
public class AddAnonymousGroup extends Dialog {
	public boolean status = false;
	/**
	 * Null until OK is pressed; then trimmed copies of the text fields, with templateIndex kept as
	 * the text that passed the int check.
	 */
	public String groupName, ipAddress, ipMask, templateIndex, mgerName;
	/** "true" or "false" */
	public String aging;

	private Text nameText, ipText, maskText, templateText, managerText;
	private Button agingButton;
	private Label message;

	public AddAnonymousGroup(Shell parentShell) {
		super(parentShell);
	}

	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText("Add Anonymous Group");
	}

	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		area.setLayout(new GridLayout(2, false));
		nameText = field(area, "Group Name:");
		ipText = field(area, "IP Address:");
		maskText = field(area, "Mask:");
		templateText = field(area, "Template Index:");
		managerText = field(area, "Manager Name:");
		agingButton = new Button(area, SWT.CHECK);
		agingButton.setText("Enable Aging");
		agingButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		message = new Label(area, SWT.NONE);
		message.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		return area;
	}

	/**
	 * Adds one label and text row to the two-column grid and hooks validate to every change, so
	 * each field re-checks the whole form.
	 */
	private Text field(Composite area, String label) {
		new Label(area, SWT.NONE).setText(label);
		Text text = new Text(area, SWT.BORDER);
		GridData data = new GridData(SWT.FILL, SWT.CENTER, true, false);
		data.widthHint = 200;
		text.setLayoutData(data);
		text.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				validate();
			}
		});
		return text;
	}

	/**
	 * validate runs here, after the OK button exists, so the dialog opens with OK disabled and the
	 * reason shown, since every field starts empty.
	 */
	protected void createButtonsForButtonBar(Composite parent) {
		super.createButtonsForButtonBar(parent);
		validate();
	}

	/** Keeps OK disabled, and says why, while a needed field is missing. */
	private void validate() {
		Button ok = getButton(IDialogConstants.OK_ID);
		// Until the button bar is built there is no OK button to update, so the check is skipped.
		if (ok == null)
			return;
		String error = null;
		if (nameText.getText().trim().length() == 0 || ipText.getText().trim().length() == 0
				|| maskText.getText().trim().length() == 0
				|| templateText.getText().trim().length() == 0)
			error = "Enter the group name, IP address, mask and template index.";
		else {
			try {
				// Only whether it parses matters: "7" passes, while "7a" or "3000000000", which is
				// beyond the int range, gets the number message.
				Integer.parseInt(templateText.getText().trim());
			} catch (NumberFormatException e) {
				error = "The template index must be a number.";
			}
		}
		message.setText(error == null ? "" : error);
		ok.setEnabled(error == null);
	}

	protected void okPressed() {
		groupName = nameText.getText().trim();
		ipAddress = ipText.getText().trim();
		ipMask = maskText.getText().trim();
		templateIndex = templateText.getText().trim();
		// The manager name is not required and may be empty.
		mgerName = managerText.getText().trim();
		aging = String.valueOf(agingButton.getSelection());
		status = true;
		super.okPressed();
	}
}
