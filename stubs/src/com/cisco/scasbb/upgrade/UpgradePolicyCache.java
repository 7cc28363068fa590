/*
 * Stand-in for the upgrade package's policy cache (outside code that can't be had): policies
 * already loaded, by name, kept for the run.
 */
package com.cisco.scasbb.upgrade;

import com.pcube.apps.engage.policy.Policy;

import java.util.HashMap;
import java.util.Map;

public class UpgradePolicyCache {
	private static UpgradePolicyCache instance;
	private final Map<String, Policy> policies = new HashMap<String, Policy>();

	public static synchronized UpgradePolicyCache getInstance() {
		if (instance == null)
			instance = new UpgradePolicyCache();
		return instance;
	}

	public synchronized Policy getPolicy(String name) {
		return policies.get(name);
	}

	public synchronized void put(String name, Policy policy) {
		policies.put(name, policy);
	}
}
