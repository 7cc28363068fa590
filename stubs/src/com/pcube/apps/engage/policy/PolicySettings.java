/*
 * Stand-in for the policy library's policy settings (outside code that can't be had): the
 * system-wide values of a policy. toString gives its line of the policy text.
 */
package com.pcube.apps.engage.policy;

import java.util.Map;

public class PolicySettings {
	/** Set in the split-flow (asymmetric routing) default policy. */
	boolean splitFlow;
	private boolean aggregateGcMode;
	private int systemState;
	private BwPrioritizationMode bwMode = BwPrioritizationMode.SUBSCRIBER;
	private int transactionRDRTotalRate = 100;
	/** The default policy has one link, so one global controller per direction. */
	private final GlobalControllers downstream = new GlobalControllers(1);
	private final GlobalControllers upstream = new GlobalControllers(1);

	public void setAggregateGcModeEnabled(boolean enabled) {
		aggregateGcMode = enabled;
	}

	public void setSystemState(int state) {
		systemState = state;
	}

	public void setBwPrioritizationMode(BwPrioritizationMode mode) {
		bwMode = mode;
	}

	public int getTransactionRDRTotalRate() {
		return transactionRDRTotalRate;
	}

	public void setTransactionRDRTotalRate(int rate) {
		transactionRDRTotalRate = rate;
	}

	public GlobalControllers getDownstreamAggregatedGlobalControllersArray() {
		return downstream;
	}

	public GlobalControllers getUpstreamAggregatedGlobalControllersArray() {
		return upstream;
	}

	/** Reads the values of a "settings:" line. */
	void read(Map<String, String> v) {
		splitFlow = Boolean.parseBoolean(Policy.get(v, "splitFlow"));
		aggregateGcMode = Boolean.parseBoolean(Policy.get(v, "aggregateGcMode"));
		systemState = Integer.parseInt(Policy.get(v, "systemState"));
		bwMode = BwPrioritizationMode.valueOf(Policy.get(v, "bwPrioritizationMode"));
		transactionRDRTotalRate = Integer.parseInt(Policy.get(v, "transactionRDRTotalRate"));
		downstream.read(Policy.get(v, "downstreamGlobalControllersBW"));
		upstream.read(Policy.get(v, "upstreamGlobalControllersBW"));
	}

	@Override
	public String toString() {
		return "settings: splitFlow=" + splitFlow + "; aggregateGcMode=" + aggregateGcMode
				+ "; systemState=" + systemState + "; bwPrioritizationMode=" + bwMode
				+ "; transactionRDRTotalRate=" + transactionRDRTotalRate
				+ "; downstreamGlobalControllersBW=" + downstream
				+ "; upstreamGlobalControllersBW=" + upstream;
	}
}
