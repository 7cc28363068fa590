/*
 * Wizard page that takes upstream and downstream bandwidth as whole Kbps numbers, prefilled from
 * the plugin's dialog settings or with 1000000 when none were saved. Each edit reparses both
 * fields into longs and, while either is invalid, shows an error and blocks completion. The
 * getters clamp the invalid marker -1 to 0. saveBWDialogSettings stores the raw trimmed text as
 * the next defaults and needs createControl to have run.
 */
package com.cisco.scasbb.client.ui.policy_contribution.wizards.configuration;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

import com.cisco.scasbb.client.ui.policy_contribution.PolicyContribPlugin;

/**
 * Asks for the global upstream and downstream bandwidth in Kbps. The entries are kept in fields
 * so they can be read after the page is gone.
 */
public class BandwidthPage extends WizardPage {
	private static final String UPSTREAM_KEY = "BandwidthPage.upstream"; //$NON-NLS-1$
	private static final String DOWNSTREAM_KEY = "BandwidthPage.downstream"; //$NON-NLS-1$
	private static final String DEFAULT_BW = "1000000"; //$NON-NLS-1$

	private Text upstreamText;
	private Text downstreamText;
	/**
	 * -1 marks an entry that is not a whole number of 0 or more; both stay -1 until createControl
	 * runs.
	 */
	private long upstreamBw = -1;
	private long downstreamBw = -1;

	public BandwidthPage(String title) {
		super("bandwidth", title, null); //$NON-NLS-1$
		setDescription("Enter the bandwidth of the link in each direction, in Kbps.");
	}

	public void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(2, false));
		IDialogSettings settings = PolicyContribPlugin.getDefault().getDialogSettings();
		upstreamText = addText(composite, "Upstream bandwidth (Kbps):", settings.get(UPSTREAM_KEY));
		downstreamText = addText(composite, "Downstream bandwidth (Kbps):", settings.get(DOWNSTREAM_KEY));
		setControl(composite);
		// Runs once after both fields exist, so the page starts with the right error message and
		// complete state.
		entriesChanged();
	}

	private Text addText(Composite composite, String label, String value) {
		new Label(composite, SWT.NONE).setText(label);
		Text text = new Text(composite, SWT.BORDER);
		text.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		// The text is set before the listener is added, so creating the upstream field does not
		// call entriesChanged while downstreamText is still null.
		text.setText(value == null ? DEFAULT_BW : value);
		text.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				entriesChanged();
			}
		});
		return text;
	}

	private void entriesChanged() {
		upstreamBw = parse(upstreamText.getText());
		downstreamBw = parse(downstreamText.getText());
		boolean valid = upstreamBw >= 0 && downstreamBw >= 0;
		setErrorMessage(valid ? null : "Enter the bandwidth as a whole number of Kbps.");
		setPageComplete(valid);
	}

	/** @return the number, or -1 when text is not a number of 0 or more */
	private static long parse(String text) {
		try {
			// Negative numbers are folded into -1: "-5" and "abc" both give -1, an empty entry
			// fails to parse, and "250" gives 250. A value beyond the long range also throws and
			// gives -1.
			return Math.max(-1, Long.parseLong(text.trim()));
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	/** @return the upstream bandwidth in Kbps, 0 when not a number */
	public long getUpstreamBw() {
		return Math.max(0, upstreamBw);
	}

	/** @return the downstream bandwidth in Kbps, 0 when not a number */
	public long getDownstreamBw() {
		return Math.max(0, downstreamBw);
	}

	/** Remembers the entries as the next defaults. */
	public void saveBWDialogSettings() {
		IDialogSettings settings = PolicyContribPlugin.getDefault().getDialogSettings();
		settings.put(UPSTREAM_KEY, upstreamText.getText().trim());
		settings.put(DOWNSTREAM_KEY, downstreamText.getText().trim());
	}
}
