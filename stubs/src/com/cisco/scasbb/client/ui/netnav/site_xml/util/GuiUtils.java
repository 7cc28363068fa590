/*
 * Stand-in for the console's GUI helpers (outside code that can't be had): finds the workbench
 * shell.
 */
package com.cisco.scasbb.client.ui.netnav.site_xml.util;

import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class GuiUtils {
	/** The active workbench window's shell, else the first window's (null when none). */
	public static Shell getWorkbenchShell() {
		IWorkbench workbench = PlatformUI.getWorkbench();
		IWorkbenchWindow window = workbench.getActiveWorkbenchWindow();
		if (window == null && workbench.getWorkbenchWindowCount() > 0)
			window = workbench.getWorkbenchWindows()[0];
		return window == null ? null : window.getShell();
	}
}
