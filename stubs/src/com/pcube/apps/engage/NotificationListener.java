/*
 * Stand-in for the policy library's NotificationListener (outside code that can't be had): told
 * each progress message of a policy operation.
 */
package com.pcube.apps.engage;

public interface NotificationListener {
	void notify(String message);
}
