/*
 * Stand-in for the policy library's service Package (outside code that can't be had): a named
 * package with its bandwidth controllers and service rules.
 */
package com.pcube.apps.engage.policy;

import com.pcube.apps.engage.common.BWControllerArray;
import com.pcube.apps.engage.common.DuplicateItemException;

public class Package {
	private final String name;
	private final int index;
	private final BWControllerArray controllers = new BWControllerArray();
	private final ServiceRuleArray rules = new ServiceRuleArray();

	Package(String name, int index) {
		this.name = name;
		this.index = index;
	}

	public int getPackageIndex() {
		return index;
	}

	public BWControllerArray getBWControllers() {
		return controllers;
	}

	public ServiceRuleArray getServiceRuleList() {
		return rules;
	}

	/** Adds the rule; a package holds one rule per service name. */
	public void setServiceRule(ServiceRule rule) throws DuplicateItemException {
		for (ServiceRule r : rules.items)
			if (r.serviceName.equals(rule.serviceName))
				throw new DuplicateItemException("Package \"" + name + "\" already has a rule for service \"" + rule.serviceName + "\"");
		rules.items.add(rule);
	}

	@Override
	public String toString() {
		return "package " + index + ": name=" + name + "\n" + controllers + rules;
	}
}
