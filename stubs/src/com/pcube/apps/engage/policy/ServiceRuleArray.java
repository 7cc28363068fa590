/*
 * Stand-in for the policy library's ServiceRuleArray (outside code that can't be had): the service
 * rules of one package, in the order they were set.
 */
package com.pcube.apps.engage.policy;

import java.util.ArrayList;
import java.util.List;

public class ServiceRuleArray {
	final List<ServiceRule> items = new ArrayList<ServiceRule>();

	public ServiceRule getAt(int index) {
		return items.get(index);
	}

	/** One indented line per rule, with its index. */
	@Override
	public String toString() {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < items.size(); i++)
			b.append("  rule ").append(i).append(": ").append(items.get(i)).append('\n');
		return b.toString();
	}
}
