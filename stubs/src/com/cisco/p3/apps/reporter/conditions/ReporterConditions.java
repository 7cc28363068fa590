// Stand-in for a repository's list of reporter conditions (outside code that can't be had):
// the conditions in the order they are checked.
package com.cisco.p3.apps.reporter.conditions;

import java.util.Arrays;
import java.util.List;

public class ReporterConditions {
	private final List<ReporterCondition> conditions;

	public ReporterConditions(ReporterCondition... conditions) {
		this.conditions = Arrays.asList(conditions);
	}

	public List<ReporterCondition> getConditions() {
		return conditions;
	}
}
