// Stand-in for the reporter's template repository (outside code that can't be had): a fixed set
// of templates, initialized once the current database connects, whose static context lists the
// SCE addresses held in the reporter preferences.
package com.cisco.p3.apps.reporter.templates.repository;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Category;
import org.apache.velocity.VelocityContext;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

import com.cisco.p3.apps.reporter.DatabasesManager;
import com.cisco.p3.apps.reporter.ReporterPlugin;
import com.cisco.p3.apps.reporter.conditions.ReporterCondition;
import com.cisco.p3.apps.reporter.conditions.ReporterConditions;
import com.cisco.p3.apps.reporter.db.DbServer;
import com.cisco.p3.apps.reporter.prefs.RepositoryPreference;
import com.cisco.p3.apps.reporter.templates.Template;
import com.cisco.p3.apps.reporter.templates.TemplateGroup;

class DbTemplateRepository implements ITemplateRepository {
	private static final Category logcat = Category.getInstance(DbTemplateRepository.class);

	/** The SCE addresses (comma separated) whose data the reports show. */
	static final RepositoryPreference SCE_IP_LIST = new RepositoryPreference("se_ip_list"); //$NON-NLS-1$

	private final RepositoriesManager manager;

	private volatile boolean initialized;

	private final ArrayList<TemplateGroup> groups = new ArrayList<TemplateGroup>();

	private final ReporterConditions conditions = new ReporterConditions(
			new ReporterCondition("Database connection", "The database connects", //$NON-NLS-1$ //$NON-NLS-2$
					" The database does not connect") { //$NON-NLS-1$
				public IStatus check(ITemplateRepository rep) {
					try {
						connectCurrent().close();
						return Status.OK_STATUS;
					} catch (SQLException e) {
						return error(e.getMessage());
					}
				}
			}, new ReporterCondition("SCE list", "The SCE list is set", //$NON-NLS-1$ //$NON-NLS-2$
					" The SCE list is empty") { //$NON-NLS-1$
				public IStatus check(ITemplateRepository rep) {
					List<?> sces = (List<?>) rep.getParsedStaticContext().get("se_ip_list"); //$NON-NLS-1$
					return sces.isEmpty() ? error("no SCE address in " + repPrefName()) : Status.OK_STATUS; //$NON-NLS-1$
				}
			});

	DbTemplateRepository(RepositoriesManager manager) {
		this.manager = manager;
		groups.add(new TemplateGroup(
				new Template(this, "Global Active Subscriber per Service", true), //$NON-NLS-1$
				new Template(this, "Global Bandwidth per Service", true), //$NON-NLS-1$
				new Template(this, "Top Subscribers by Volume", false))); //$NON-NLS-1$
	}

	private static IStatus error(String reason) {
		return new Status(IStatus.ERROR, ReporterPlugin.PLUGIN_ID, reason);
	}

	private static Connection connectCurrent() throws SQLException {
		DbServer current = ReporterPlugin.getDefault().getDatabasesManager().getCurrentDBServer();
		if (current == null)
			throw new SQLException("No current database"); //$NON-NLS-1$
		return DatabasesManager.connect(current);
	}

	private String repPrefName() {
		return RepositoriesManager.repPrefName(this, SCE_IP_LIST);
	}

	/** Becomes initialized once the current database connects, and then tells the listeners. */
	void checkInitialization() {
		synchronized (this) {
			if (initialized)
				return;
			try {
				connectCurrent().close();
			} catch (SQLException e) {
				logcat.debug("Repository not initialized: " + e.getMessage()); //$NON-NLS-1$
				return;
			}
			initialized = true;
		}
		logcat.info("Repository " + getName() + " initialized"); //$NON-NLS-1$ //$NON-NLS-2$
		manager.fireRepositoriesChanged(new RepositoriesChangeEvent(this, RepositoriesChangeEvent.INITIALIZED));
	}

	public String getName() {
		return "Reporter Templates"; //$NON-NLS-1$
	}

	public ReporterConditions getReporterConditions() {
		return conditions;
	}

	public ArrayList<TemplateGroup> getTemplateGroups() {
		return groups;
	}

	public RepositoryPreference[] getPreferences() {
		return new RepositoryPreference[] { SCE_IP_LIST };
	}

	/** Asking also retries the initialization, so a database saved in an earlier run is found. */
	public boolean isNotInitializedStatic() {
		checkInitialization();
		return !initialized;
	}

	public VelocityContext getParsedStaticContext() {
		List<String> sces = new ArrayList<String>();
		for (String ip : ReporterPlugin.getDefault().getPluginPreferences().getString(repPrefName()).split(",")) //$NON-NLS-1$
			if (!ip.trim().isEmpty())
				sces.add(ip.trim());
		VelocityContext context = new VelocityContext();
		context.put("se_ip_list", sces); //$NON-NLS-1$
		return context;
	}
}
