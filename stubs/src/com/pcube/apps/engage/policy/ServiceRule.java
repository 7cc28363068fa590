/*
 * Stand-in for the policy library's ServiceRule (outside code that can't be had): the rule of one
 * service in a package, with the controllers its default rule sends traffic to.
 */
package com.pcube.apps.engage.policy;

public class ServiceRule {
	/** The default rule of a service: its upstream and downstream controller (-1 = none). */
	public static class DefaultRule {
		int preUpBWCIdx = -1;
		int preDownBWCIdx = -1;

		public void setPreUpBWCIdx(int index) {
			preUpBWCIdx = index;
		}

		public void setPreDownBWCIdx(int index) {
			preDownBWCIdx = index;
		}
	}

	String serviceName;
	private int packageIndex;
	private final DefaultRule defaultRule = new DefaultRule();

	public ServiceRule(Package pack) {
		packageIndex = pack.getPackageIndex();
	}

	public void setServiceName(String name) {
		serviceName = name;
	}

	public void setPackageIndex(int index) {
		packageIndex = index;
	}

	public DefaultRule getDefaultRule() {
		return defaultRule;
	}

	@Override
	public String toString() {
		return "service=" + serviceName + "; package=" + packageIndex + "; upBWC="
				+ defaultRule.preUpBWCIdx + "; downBWC=" + defaultRule.preDownBWCIdx;
	}
}
