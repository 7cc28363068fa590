/*
 * Stand-in for the policy library's Connection (outside code that can't be had): the session to
 * the SCE a policy is applied to or retrieved from.
 */
package com.pcube.apps.engage;

import com.pcube.management.framework.client.SessionObject;

public class Connection {
	final SessionObject session;

	public Connection(SessionObject session) {
		this.session = session;
	}
}
