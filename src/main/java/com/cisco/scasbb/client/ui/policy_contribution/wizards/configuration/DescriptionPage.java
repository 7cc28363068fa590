/*
 * Builds a plain wizard page in one of two forms chosen by the constructor: a banner-font title
 * over wrapped text, or wrapped text over a read-only scrolling summary box. The summary may
 * arrive before or after createControl, so content keeps the latest value and setContent copies it
 * into the widget only once that widget exists and is not disposed.
 */
package com.cisco.scasbb.client.ui.policy_contribution.wizards.configuration;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * First page (a title and a description) or final page (a short text and the read-only summary
 * of what Finish will do) of the configuration wizards.
 */
public class DescriptionPage extends WizardPage {
	private final String bodyTitle;
	private final String bodyText;
	private final boolean finalPage;
	/**
	 * Empty rather than null, so createControl can pass it to setText when setContent was never
	 * called.
	 */
	private String content = ""; //$NON-NLS-1$
	private Text contentText;

	/** The first page. */
	public DescriptionPage(String title, String bodyTitle, String description) {
		super("description", title, null); //$NON-NLS-1$
		this.bodyTitle = bodyTitle;
		this.bodyText = description;
		this.finalPage = false;
	}

	/** The final page; setContent fills its summary. */
	public DescriptionPage(String title, String bodyText, boolean finalPage) {
		super("final", title, null); //$NON-NLS-1$
		this.bodyTitle = null;
		this.bodyText = bodyText;
		// Passing false gives a page with neither a title nor a summary box, only the text.
		this.finalPage = finalPage;
	}

	public void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout());
		// Only the first-page constructor sets bodyTitle, so the final page gets no banner label.
		if (bodyTitle != null) {
			Label titleLabel = new Label(composite, SWT.NONE);
			titleLabel.setText(bodyTitle);
			titleLabel.setFont(org.eclipse.jface.resource.JFaceResources.getBannerFont());
		}
		Label textLabel = new Label(composite, SWT.WRAP);
		textLabel.setText(bodyText);
		GridData data = new GridData(SWT.FILL, SWT.TOP, true, false);
		// Without a width hint a wrapping label asks for the width of its whole text on one line
		// and widens the dialog; 450 pixels caps that.
		data.widthHint = 450;
		textLabel.setLayoutData(data);
		if (finalPage) {
			contentText = new Text(composite, SWT.MULTI | SWT.BORDER | SWT.READ_ONLY | SWT.WRAP | SWT.V_SCROLL);
			contentText.setText(content);
			data = new GridData(SWT.FILL, SWT.FILL, true, true);
			data.widthHint = 450;
			data.heightHint = 200;
			contentText.setLayoutData(data);
		}
		setControl(composite);
	}

	/** Sets the summary shown on the final page. */
	public void setContent(String content) {
		this.content = content;
		if (contentText != null && !contentText.isDisposed())
			contentText.setText(content);
	}
}
