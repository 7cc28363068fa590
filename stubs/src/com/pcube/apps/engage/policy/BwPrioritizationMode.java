/*
 * Stand-in for the policy library's BwPrioritizationMode (outside code that can't be had): whether
 * bandwidth is prioritized per subscriber (the default) or globally.
 */
package com.pcube.apps.engage.policy;

public enum BwPrioritizationMode {
	SUBSCRIBER, GLOBAL
}
