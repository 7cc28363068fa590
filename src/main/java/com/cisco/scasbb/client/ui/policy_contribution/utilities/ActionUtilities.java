/*
 * Thin factory over SessionObject: each method constructs a session from a name, an address and
 * credentials. It passes a login timeout and a final flag that is false for SCE sessions and true
 * for CM sessions. Any failure from the constructor reaches the caller unchanged.
 */
package com.cisco.scasbb.client.ui.policy_contribution.utilities;

import com.pcube.management.framework.client.SessionObject;

/**
 * Opens logged-in sessions to SCE and CM devices. A refused login or a host
 * that does not answer is thrown to the caller.
 */
public class ActionUtilities {
	/** Login timeout, in milliseconds, when the caller gives none. */
	public static final int DEFAULT_TIMEOUT = 60000;

	private ActionUtilities() {
	}

	/**
	 * Logs in to the SCE at ip.
	 * 
	 * @param name
	 *            the session's name, for logs
	 * @param timeout
	 *            login timeout in milliseconds
	 * @return the open session
	 */
	public static SessionObject getSessionObject(String name, String ip,
			String user, String password, int timeout) throws Exception {
		return new SessionObject(name, ip, user, password, timeout, false);
	}

	/** Logs in to the SCE at ip with the default timeout. */
	public static SessionObject getSessionObject(String name, String ip,
			String user, String password) throws Exception {
		// Delegates so that the SCE timeout default is applied in one place.
		return getSessionObject(name, ip, user, password, DEFAULT_TIMEOUT);
	}

	/** Logs in to the CM at ip with the default timeout. */
	public static SessionObject getCMSessionObject(String name, String ip,
			String user, String password) throws Exception {
		// CM sessions take no timeout parameter; they always use DEFAULT_TIMEOUT, 60000 ms, which
		// is 60 seconds.
		return new SessionObject(name, ip, user, password, DEFAULT_TIMEOUT, true);
	}
}
