// Stand-in for the reporter plug-in (outside code that can't be had): a plain singleton that keeps
// the reporter's preferences in a file and holds the databases and repositories managers.
package com.cisco.p3.apps.reporter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.log4j.Category;
import org.eclipse.core.runtime.Preferences;

import com.cisco.p3.apps.reporter.templates.repository.RepositoriesManager;

/**
 * The preferences are loaded from the file named by the system property reporter.prefs (default
 * &lt;user.home&gt;/.policy_contribution/reporter.prefs) and saved back there.
 */
public class ReporterPlugin {
	public static final String PLUGIN_ID = "com.cisco.p3.apps.reporter"; //$NON-NLS-1$

	private static final Category logcat = Category.getInstance(ReporterPlugin.class);

	private static ReporterPlugin plugin;

	private final File prefsFile = new File(System.getProperty("reporter.prefs", //$NON-NLS-1$
			System.getProperty("user.home") + "/.policy_contribution/reporter.prefs")); //$NON-NLS-1$ //$NON-NLS-2$

	private final Preferences preferences = new Preferences();

	private final DatabasesManager databasesManager = new DatabasesManager();

	private final RepositoriesManager repositoriesManager = new RepositoriesManager();

	public static synchronized ReporterPlugin getDefault() {
		if (plugin == null)
			plugin = new ReporterPlugin();
		return plugin;
	}

	private ReporterPlugin() {
		if (prefsFile.isFile()) {
			try (InputStream in = new FileInputStream(prefsFile)) {
				preferences.load(in);
			} catch (IOException e) {
				logcat.error("Failed to load " + prefsFile, e); //$NON-NLS-1$
			}
		}
	}

	public Preferences getPluginPreferences() {
		return preferences;
	}

	/**
	 * Stores the preferences in their file, then lets the repositories check whether they can now
	 * initialize (they send their events from this thread).
	 */
	public void savePluginPreferences() {
		prefsFile.getAbsoluteFile().getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(prefsFile)) {
			preferences.store(out, null);
		} catch (IOException e) {
			logcat.error("Failed to save " + prefsFile, e); //$NON-NLS-1$
		}
		repositoriesManager.preferencesSaved();
	}

	public DatabasesManager getDatabasesManager() {
		return databasesManager;
	}

	public RepositoriesManager getRepositoriesManager() {
		return repositoriesManager;
	}
}
