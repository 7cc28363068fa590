// Stand-in for the reporter perspective (outside code that can't be had): a blank perspective
// that the wizards switch to after creating reports.
package com.cisco.p3.apps.reporter.perspectives;

import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

public class ReporterPerspective implements IPerspectiveFactory {
	public void createInitialLayout(IPageLayout layout) {
		// blank: only the editor area
	}
}
