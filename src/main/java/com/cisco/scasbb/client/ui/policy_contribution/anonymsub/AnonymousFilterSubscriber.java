/*
 * Modal dialog that asks which variable to filter a group's subscribers by and the value to match.
 * The variable combo is read-only and preselects its first entry, so a confirmed dialog always
 * yields a variable; the value is trimmed and may be empty. Until OK is pressed both getters
 * return empty strings.
 */
package com.cisco.scasbb.client.ui.policy_contribution.anonymsub;

import com.cisco.scasbb.client.ui.engage.AnonymGroup.AnonymousGroup;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Dialog that asks for a filter (variable and value) for the anonymous
 * subscribers of a group. After open(), status tells whether it was confirmed.
 */
public class AnonymousFilterSubscriber extends Dialog {
	/** The variables the subscribers view can filter by. */
	private static final String[] VARIABLES = { "IP Address" }; //$NON-NLS-1$

	public boolean status = false;

	private final AnonymousGroup group;
	private Combo variableCombo;
	private Text valueText;
	private String filterVariable = "", filterValue = "";

	/**
	 * group must not be null, because configureShell reads its name for the title.
	 */
	public AnonymousFilterSubscriber(Shell parentShell, AnonymousGroup group) {
		super(parentShell);
		this.group = group;
	}

	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText("Filter Subscribers of " + group.getGroupName());
	}

	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		area.setLayout(new GridLayout(2, false));
		new Label(area, SWT.NONE).setText("Filter By:");
		variableCombo = new Combo(area, SWT.READ_ONLY);
		variableCombo.setItems(VARIABLES);
		// Preselecting index 0 means getText never returns an empty string when OK is pressed.
		variableCombo.select(0);
		new Label(area, SWT.NONE).setText("Value:");
		valueText = new Text(area, SWT.BORDER);
		GridData data = new GridData(SWT.FILL, SWT.CENTER, true, false);
		data.widthHint = 200;
		valueText.setLayoutData(data);
		return area;
	}

	protected void okPressed() {
		filterVariable = variableCombo.getText();
		// Only the value is trimmed; the variable comes straight from the fixed list.
		filterValue = valueText.getText().trim();
		status = true;
		super.okPressed();
	}

	public String getFilterVariable() {
		return filterVariable;
	}

	public String getFilterValue() {
		return filterValue;
	}
}
