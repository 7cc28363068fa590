/*
 * Stand-in for the console plug-in (outside code that can't be had): a plain singleton that gives
 * this bundle's images and writes messages, with a level prefix, to a workbench console named
 * "Console" (Eclipse's console view) and to System.out.
 */
package com.cisco.scasbb.client.ui.console;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.console.IConsole;
import org.eclipse.ui.console.IConsoleManager;
import org.eclipse.ui.console.MessageConsole;
import org.eclipse.ui.console.MessageConsoleStream;
import org.osgi.framework.FrameworkUtil;

public class ConsolePlugin {
	private static ConsolePlugin plugin;
	private MessageConsoleStream stream;

	public static synchronized ConsolePlugin getDefault() {
		if (plugin == null)
			plugin = new ConsolePlugin();
		return plugin;
	}

	/** An image of this bundle, e.g. "icons/refresh.gif" (the missing image when not found). */
	public static ImageDescriptor getImageDescriptor(String path) {
		return ImageDescriptor.createFromURL(
				FileLocator.find(FrameworkUtil.getBundle(ConsolePlugin.class), new Path(path)));
	}

	public void writeInfoMessageToConsole(String message) {
		write("[INFO] ", message);
	}

	public void writeWarningMessageToConsole(String message) {
		write("[WARNING] ", message);
	}

	public void writeErrorMessageToConsole(String message) {
		write("[ERROR] ", message);
	}

	/** Any thread: the console stream takes care of the UI thread. */
	private void write(String level, String message) {
		System.out.println(level + message);
		try {
			stream().println(level + message);
		} catch (RuntimeException | LinkageError e) {
			// No workbench console in this runtime: the System.out line stands.
		}
	}

	/** Creates the console, adds it to the console manager and shows it, at first use. */
	private synchronized MessageConsoleStream stream() {
		if (stream == null) {
			MessageConsole console = new MessageConsole("Console", null);
			IConsoleManager manager = org.eclipse.ui.console.ConsolePlugin.getDefault()
					.getConsoleManager();
			manager.addConsoles(new IConsole[] { console });
			manager.showConsoleView(console);
			stream = console.newMessageStream();
		}
		return stream;
	}
}
