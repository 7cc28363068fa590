// Stand-in for the reporter's databases preference page (outside code that can't be had): only
// its decoding of the database list preference.
package com.cisco.p3.apps.reporter.prefs.db;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Pattern;

import com.cisco.p3.apps.reporter.db.DbServer;

public class DatabasesPreferencePage {
	private static final String DBSEP = ":#!:"; //$NON-NLS-1$
	private static final String ATTSEP = ";#!;"; //$NON-NLS-1$

	/**
	 * Inverse of the wizards' encoding: servers joined by ":#!:", each of driver, url, user and
	 * password followed by ";#!;". "" gives an empty list.
	 */
	public static ArrayList<DbServer> decodePrefString(String pref) {
		ArrayList<DbServer> list = new ArrayList<DbServer>();
		if (pref == null || pref.isEmpty())
			return list;
		for (String entry : pref.split(Pattern.quote(DBSEP), -1)) {
			String[] f = Arrays.copyOf(entry.split(Pattern.quote(ATTSEP), -1), 4);
			list.add(new DbServer(f[0], f[1], f[2], f[3]));
		}
		return list;
	}
}
