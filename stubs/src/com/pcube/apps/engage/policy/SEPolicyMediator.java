/*
 * Stand-in for the policy library's SCE mediator (outside code that can't be had): checks that the
 * SCE stand-in behind a session runs the version this library is built for.
 */
package com.pcube.apps.engage.policy;

import com.pcube.apps.engage.PolicyAPI;
import com.pcube.apps.engage.common.ApplyException;
import com.pcube.management.common.MBeanNames;
import com.pcube.management.framework.client.SessionObject;

public class SEPolicyMediator {
	public static void validateVersionCompatibility(SessionObject session) throws ApplyException {
		Object version;
		try {
			version = session.invoke(MBeanNames.FUNCTIONALITY, "SYS_getVersion", null, new String[0]);
		} catch (Exception e) {
			throw new ApplyException("Failed to read the version of SCE " + session.getHost() + ": " + e.getMessage(), e);
		}
		if (!PolicyAPI.VERSION.equals(version))
			throw new ApplyException("SCE " + session.getHost() + " runs version " + version
					+ ", this policy library needs " + PolicyAPI.VERSION);
	}
}
