// Stand-in for the reporter's template repository interface (outside code that can't be had).
package com.cisco.p3.apps.reporter.templates.repository;

import java.util.ArrayList;

import org.apache.velocity.VelocityContext;

import com.cisco.p3.apps.reporter.conditions.ReporterConditions;
import com.cisco.p3.apps.reporter.prefs.RepositoryPreference;
import com.cisco.p3.apps.reporter.templates.TemplateGroup;

public interface ITemplateRepository {
	String getName();

	/** What the repository needs, in the order to check it. */
	ReporterConditions getReporterConditions();

	ArrayList<TemplateGroup> getTemplateGroups();

	/** Settings stored in the reporter preferences under RepositoriesManager.repPrefName. */
	RepositoryPreference[] getPreferences();

	/** True until the repository has reached its database. */
	boolean isNotInitializedStatic();

	/** Values for the templates; "se_ip_list" is the List of SCE addresses. */
	VelocityContext getParsedStaticContext();
}
