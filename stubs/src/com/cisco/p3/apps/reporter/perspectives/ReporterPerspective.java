// Stand-in for the reporter perspective (outside code that can't be had): the perspective that the
// wizards switch to after creating reports; it shows only the Console view, where the report
// engine stand-in writes the reports it runs.
package com.cisco.p3.apps.reporter.perspectives;

import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

public class ReporterPerspective implements IPerspectiveFactory {
	public void createInitialLayout(IPageLayout layout) {
		layout.addView("org.eclipse.ui.console.ConsoleView", IPageLayout.BOTTOM, 0.6f, layout.getEditorArea());
	}
}
