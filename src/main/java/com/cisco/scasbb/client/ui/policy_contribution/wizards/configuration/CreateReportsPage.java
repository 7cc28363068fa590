/*
 * Wizard page holding one choice, whether to create the demo reports, plus a label naming the
 * first SCE they are for. The checkbox writes its state straight into createReports, which
 * shouldCreateReports returns later. firstSce may be set from another thread, before or after the
 * control exists, so both createControl and setFirstSce build the label text through
 * updateSceLabel.
 */
package com.cisco.scasbb.client.ui.policy_contribution.wizards.configuration;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;

/**
 * Page of the output wizard asking whether to create the demo reports for the first SCE.
 */
public class CreateReportsPage extends WizardPage {

	/**
	 * Starts true, so the checkbox is ticked on first show and the reports are created unless the
	 * user clears it.
	 */
	private boolean createReports = true;
	/**
	 * Volatile because setFirstSce may write it off the display thread while the display thread
	 * reads it in updateSceLabel.
	 */
	private volatile String firstSce;
	private Label sceLabel;

	public CreateReportsPage(String title) {
		super("CreateReportsPage", title, null); //$NON-NLS-1$
	}

	public void createControl(Composite parent) {
		setDescription("Create the demo reports");
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(1, false));
		final Button check = new Button(composite, SWT.CHECK);
		check.setText("Create the demo reports");
		check.setSelection(createReports);
		check.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				createReports = check.getSelection();
			}
		});
		sceLabel = new Label(composite, SWT.NONE);
		sceLabel.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		updateSceLabel();
		setControl(composite);
	}

	/** @return the SCE the reports are created for, or null if not known yet */
	public String getFirstSce() {
		return firstSce;
	}

	/** Sets the SCE the reports are for; callable from any thread. */
	public void setFirstSce(String sce) {
		firstSce = sce;
		// Label updates must run on the display thread, so the update is posted there; the field
		// is written first so the queued update sees the new value.
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				updateSceLabel();
			}
		});
	}

	public boolean shouldCreateReports() {
		return createReports;
	}

	private void updateSceLabel() {
		// Covers setFirstSce running before createControl or after the page is disposed; a null
		// SCE shows an empty name.
		if (sceLabel != null && !sceLabel.isDisposed())
			sceLabel.setText("First SCE: " + (firstSce == null ? "" : firstSce)); //$NON-NLS-2$
	}
}
