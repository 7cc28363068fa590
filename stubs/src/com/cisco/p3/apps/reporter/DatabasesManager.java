// Stand-in for the reporter's databases manager (outside code that can't be had): connects to
// databases over JDBC and keeps the current one and the list held in the preferences.
package com.cisco.p3.apps.reporter;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;

import com.cisco.p3.apps.reporter.db.DbServer;
import com.cisco.p3.apps.reporter.prefs.db.DatabasesPreferencePage;

public class DatabasesManager {
	/** Preference keys of the database list and of the current database (both encoded). */
	private static final String PREF_LIST = "reporter.databases.list"; //$NON-NLS-1$
	private static final String PREF_CURRENT = "reporter.databases.current"; //$NON-NLS-1$

	private volatile DbServer current;

	/**
	 * Opens a JDBC connection to the server with its driver, URL, user and password. A missing
	 * driver (null or not on the class path) fails as an SQLException.
	 */
	public static Connection connect(DbServer server) throws SQLException {
		if (server.getDriver() == null)
			throw new SQLException("No JDBC driver given for " + server.getUrl()); //$NON-NLS-1$
		try {
			Class.forName(server.getDriver());
		} catch (ClassNotFoundException e) {
			throw new SQLException("JDBC driver not found: " + server.getDriver(), e); //$NON-NLS-1$
		}
		DriverManager.setLoginTimeout(5);
		return DriverManager.getConnection(server.getUrl(), server.getUser(), server.getPassword());
	}

	/**
	 * Makes the server current once a connection to it succeeds.
	 * @param context unused
	 */
	public void setCurrentDBServer(Object context, DbServer server) throws SQLException {
		connect(server).close();
		current = server;
	}

	/**
	 * The server last made current in this run, else the one saved as current in the
	 * preferences; null when there is none.
	 */
	public DbServer getCurrentDBServer() {
		if (current != null)
			return current;
		ArrayList<DbServer> saved = DatabasesPreferencePage.decodePrefString(
				ReporterPlugin.getDefault().getPluginPreferences().getString(PREF_CURRENT));
		return saved.isEmpty() ? null : saved.get(0);
	}

	public ArrayList<DbServer> getallDatabases() {
		return DatabasesPreferencePage.decodePrefString(
				ReporterPlugin.getDefault().getPluginPreferences().getString(PREF_LIST));
	}
}
