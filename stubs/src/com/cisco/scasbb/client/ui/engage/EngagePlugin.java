/*
 * Stand-in for the engage plug-in's plug-in class (outside code that can't be had): a plain
 * singleton that hands out the running workbench.
 */
package com.cisco.scasbb.client.ui.engage;

import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;

public class EngagePlugin {
	private static EngagePlugin plugin;

	public static synchronized EngagePlugin getDefault() {
		if (plugin == null)
			plugin = new EngagePlugin();
		return plugin;
	}

	public IWorkbench getWorkbench() {
		return PlatformUI.getWorkbench();
	}
}
