/*
 * Read-only dialog that shows one anonymous group's name, address range, template index, manager
 * name and PID in non-editable text fields, with only an OK button. Nothing is written back to the
 * group.
 */
package com.cisco.scasbb.client.ui.policy_contribution.anonymsub;

import com.cisco.scasbb.client.ui.engage.AnonymGroup.AnonymousGroup;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Dialog that shows the definition of an anonymous group, read-only.
 */
public class AnonymousGroupDefinition extends Dialog {
	private final AnonymousGroup group;

	public AnonymousGroupDefinition(Shell parentShell, AnonymousGroup group) {
		super(parentShell);
		this.group = group;
	}

	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText("Anonymous Group Definition");
	}

	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		area.setLayout(new GridLayout(2, false));
		field(area, "Group Name:", group.getGroupName());
		// The range is built by concatenation as address, slash, mask id; a null address still
		// yields text starting with "null/", because field's null check sees only the whole
		// string.
		field(area, "Range:", group.getIpAddress() + "/" + group.getCalculateMaskId());
		field(area, "Template Index:", String.valueOf(group.getTemplateIndex()));
		field(area, "Manager Name:", group.getScmpName());
		field(area, "PID:", String.valueOf(group.getPid()));
		return area;
	}

	private void field(Composite area, String label, String value) {
		new Label(area, SWT.NONE).setText(label);
		Text text = new Text(area, SWT.BORDER | SWT.READ_ONLY);
		text.setText(value == null ? "" : value);
		GridData data = new GridData(SWT.FILL, SWT.CENTER, true, false);
		data.widthHint = 200;
		text.setLayoutData(data);
	}

	/**
	 * Replaces the default OK and Cancel pair with OK alone, as the default button.
	 */
	protected void createButtonsForButtonBar(Composite parent) {
		createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
	}
}
