/*
 * Stand-in for the upgrade package's UpgradeJob (outside code that can't be had): only its choice
 * of which policy the configured devices get.
 */
package com.cisco.scasbb.upgrade;

public class UpgradeJob {
	public enum ServiceConfig {
		/** the library's default policy */
		APPLY_DEFAULT,
		/** the policy the first SCE already holds */
		PRESERVE_EXISTING,
		/** a policy read from a file */
		APPLY_FROM_FILE
	}
}
