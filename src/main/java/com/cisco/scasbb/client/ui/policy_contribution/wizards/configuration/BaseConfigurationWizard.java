/*
 * A JFace wizard that gathers the devices to configure and hands each choice to whichever of its
 * pages exist: service control engines keyed by IP, one CM device and one reporter database
 * device. Finishing schedules a ConfigurationWizardJob, which works in the background while the
 * wizard stays open. That job can use the helpers here to point every SCE session's RDR
 * destinations at the CM, register the reporter database, wait for template repositories to
 * initialize, and launch demo reports. Page fields may be null, so every setter checks each page
 * before updating it. setReporter needs a reporter device and at least one entry in
 * sceDevicesSessionObjects.
 */
package com.cisco.scasbb.client.ui.policy_contribution.wizards.configuration;

import com.cisco.p3.apps.reporter.ReporterPlugin;
import com.cisco.p3.apps.reporter.conditions.ReporterCondition;
import com.cisco.p3.apps.reporter.db.DbServer;
import com.cisco.p3.apps.reporter.instance.ReportExecutionJob;
import com.cisco.p3.apps.reporter.instance.ReportInstance;
import com.cisco.p3.apps.reporter.prefs.RepositoryPreference;
import com.cisco.p3.apps.reporter.templates.Template;
import com.cisco.p3.apps.reporter.templates.TemplateGroup;
import com.cisco.p3.apps.reporter.templates.TemplateInitializationException;
import com.cisco.p3.apps.reporter.templates.repository.IRepositoriesChangeListener;
import com.cisco.p3.apps.reporter.templates.repository.ITemplateRepository;
import com.cisco.p3.apps.reporter.templates.repository.RepositoriesChangeEvent;
import com.cisco.p3.apps.reporter.templates.repository.RepositoriesManager;
import com.cisco.scasbb.client.ui.engage.EngagePlugin;
import com.cisco.scasbb.client.ui.netnav.site_xml.CMDevice;
import com.cisco.scasbb.client.ui.netnav.site_xml.DataSourceDevice;
import com.cisco.scasbb.client.ui.netnav.site_xml.Device;
import com.cisco.scasbb.client.ui.netnav.site_xml.SEDevice;
import com.cisco.scasbb.client.ui.netnav.site_xml.SMDevice;
import com.cisco.scasbb.client.ui.netnav.site_xml.Site;
import com.cisco.scasbb.client.ui.netnav.site_xml.Site_xmlFactory;
import com.cisco.scasbb.client.ui.netnav.site_xml.util.IPRange;
import com.pcube.apps.engage.PolicyAPI;
import com.pcube.apps.engage.common.ApplyException;
import com.pcube.apps.engage.policy.Policy;
import com.pcube.management.common.Exceptions;
import com.pcube.management.common.MBeanNames;
import com.pcube.management.framework.client.SessionObject;
import com.pcube.management.framework.functionality.Arguments;
import com.pcube.management.framework.rpc.RpcErrorException;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.SortedMap;
import java.util.TreeMap;

import org.apache.log4j.Category;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Preferences;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.emf.common.util.EList;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.WorkbenchException;

public class BaseConfigurationWizard extends Wizard {

	/**
	 * Watches for the INITIALIZED event of one repository; setReporter polls isInitialized from
	 * its own thread while events arrive elsewhere, so the flag is read and written only through
	 * synchronized accessors.
	 */
	class MyRepositoriesChangeListener implements IRepositoriesChangeListener {
		ITemplateRepository rep;

		boolean initialized = false;

		public MyRepositoriesChangeListener(ITemplateRepository rep) {
			super();
			this.rep = rep;
		}

		public synchronized boolean isInitialized() {
			return initialized;
		}

		public void repositoriesChanged(RepositoriesChangeEvent e) {
			logcat.debug(this + " Got event " + e.getEventType());
			// Repositories are compared by reference, so events for any other repository or any
			// other event type are only logged.
			if (e.getRepository() == rep
					&& e.getEventType() == RepositoriesChangeEvent.INITIALIZED) {
				setInitialized(true);
				logcat.info("repository initialized");
			}
		}

		public synchronized void setInitialized(boolean initialized) {
			this.initialized = initialized;
		}

	}

	protected static final String REPORT_ATTRIBUTE_SEIP = "seip";

	protected static final String REPORT_ATTRIBUTE_SERVICES = "services";

	protected static final String NON_ENCRYPTED_BITTORRENT = "Non-Encrypted Bittorrent";

	protected static final String GLOBAL_ACTIVE_SUBSCRIBER_PER_SERVICE = "Global Active Subscriber per Service";

	/**
	 * Separates the fields of one encoded database; DBSEP separates whole databases in the list
	 * string.
	 */
	private static final String ATTSEP = ";#!;";

	protected static final String BODY_TEXT = Messages
			.getString("BaseConfigurationWizard.BODY_TEXT"); //$NON-NLS-1$

	private static final String BODY_TITLE = Messages
			.getString("BaseConfigurationWizard.BODY_TITLE"); //$NON-NLS-1$

	private static final String DBSEP = ":#!:";

	/**
	 * Writes driver, URL, user and password, each followed by ATTSEP, so the result ends with a
	 * separator: driver "d", url "u", user "x", password "p" gives "d;#!;u;#!;x;#!;p;#!;". A null
	 * server gives an empty string.
	 */
	private static String encodeDBString(DbServer db) {
		if (db == null)
			return "";
		StringBuilder encoded = new StringBuilder();
		encoded.append(db.getDriver()).append(ATTSEP).append(db.getUrl())
				.append(ATTSEP).append(db.getUser()).append(ATTSEP).append(
						db.getPassword()).append(ATTSEP);
		return encoded.toString();
	}

	/**
	 * Joins the encoded servers with DBSEP between entries and none at either end, so an empty
	 * list gives "" and two servers give "A:#!:B". Every element must be a DbServer or the cast
	 * fails.
	 */
	private static String encodePrefString(ArrayList dbList) {
		String result = "";
		for (int i = 0; i < dbList.size(); i++) {
			DbServer db = (DbServer) dbList.get(i);
			String dbString = encodeDBString(db);

			if (i > 0)
				result += DBSEP;
			result += dbString;
		}
		return result;
	}

	static Category logcat = Category
			.getInstance(BaseConfigurationWizard.class);

	private SortedMap sceDevices = new TreeMap();
	/**
	 * Values are cast to SessionObject by setCmAsRdrDestination, and getFirstSce reads its
	 * smallest key.
	 */
	SortedMap sceDevicesSessionObjects = new TreeMap();

	boolean setAnonymousSubscriber = true;

	BandwidthPage bandwidthPage;
	DeviceData cmDevice = null;
	CmDevicePage cmPage;

	DeviceConnectionVerificationPage devicesConnectionVerificationPage;

	/**
	 * The title comes from getTitle, an overridable method, and is read while the wizard object is
	 * still being constructed.
	 */
	DescriptionPage finalPage = new DescriptionPage(getTitle(), BODY_TEXT,
			true);

	ReporterDeviceData	reporterDevice;

	ReporterDevicePage reporterPage;

	SceDevicesPage scePage;

	ScePasswordPage scePasswordPage;
	private Site site;

	/**
	 * Finishing is allowed only once the final page's control exists and is showing.
	 */
	@Override
	public boolean canFinish() {
		return finalPage.getControl().isVisible();
	}

	public DeviceData getCmDevice() {
		return cmDevice;
	}

	/**
	 * For each repository, checks its conditions in order and marks every condition after the
	 * first failure as skipped. With conditions A passing, B failing and C unchecked, the text
	 * reads "[PASS] A", "[FAIL] B (reason)", "[SKIP] C"; the trailing newline is trimmed.
	 */
	public String getConditionResult() {
		String result = "";
		ITemplateRepository[] repositories = ReporterPlugin.getDefault()
				.getRepositoriesManager().getTemplateRepositories();
		for (ITemplateRepository rep : repositories) {
			boolean stopChecking = false;
			result += rep.getName() + ":\n"; //$NON-NLS-1$ //$NON-NLS-2$
			for (ReporterCondition cond : rep.getReporterConditions()
					.getConditions()) {
				if (stopChecking) {
					result += "  [SKIP] " + cond.getDescription() + ".\n"; //$NON-NLS-1$ //$NON-NLS-2$
				} else {
					IStatus status = cond.check(rep);
					if (status.isOK()) {
						result += "  [PASS] " + cond.getOkMessage() + ".\n"; //$NON-NLS-1$ //$NON-NLS-2$
					} else {
						result += "  [FAIL]" + cond.getErrMessage() + " (" //$NON-NLS-1$ //$NON-NLS-2$
								+ status.getMessage() + ").\n"; //$NON-NLS-1$ //$NON-NLS-2$
						stopChecking = true;
					}
				}
			}
		}
		return result.trim();
	}

	@Override
	public IWizardPage getNextPage(IWizardPage page) {
		// The description is refreshed just before the final page is returned, so it reflects the
		// choices made on earlier pages.
		IWizardPage wizardPage = super.getNextPage(page);
		if (wizardPage == finalPage) {
			setFinalPageDescription();
		}
		return wizardPage;
	}

	public DeviceData[] getSceDevices() {
		return (DeviceData[]) sceDevices.values().toArray(
				new DeviceData[0]);
	}

	/**
	 * Returns false so the wizard does not close; the scheduled job carries out the configuration
	 * asynchronously.
	 */
	public boolean performFinish() {
		Job job = new ConfigurationWizardJob(this, "Configuration Wizard");
		job.schedule();
		return false;
	}

	/**
	 * Adds a DataSourceDevice built from reporterDevice to devices only if no data source (type 2)
	 * at that IP is already in sites; returns whether it added one. reporterDevice must be set.
	 */
	public boolean addDatabaseToDefaultSite(EList sites,
			Site_xmlFactory site_xmlFactory, EList devices) {
		if (!hasSuchDevice(reporterDevice.getIp(), (byte) 2,
				sites)) {
			DataSourceDevice dsd = site_xmlFactory.createDataSourceDevice();
			dsd.setAddress(IPRange.createIPRange(reporterDevice.getIp()));
			dsd.setUser(reporterDevice.getSourceUser());
			dsd.setPassword(reporterDevice.getSourcePassword());
			dsd.setDriver(reporterDevice.getSourceDrive());
			dsd.setUrl(reporterDevice.getSourceUrl());
			dsd.setName("Database  device");
			devices.add(dsd);
			return true;
		}
		return false;
	}

	public void setAnonymousSubscriber(boolean selection) {
		setAnonymousSubscriber = selection;

	}

	/**
	 * Clearing the CM empties the type-1 entries on the verification page and blanks the reporter
	 * page's initial IP.
	 */
	public void setCmDevice(DeviceData cmDevice) {
		this.cmDevice = cmDevice;
		if (cmDevice != null) {
			setCmInPages();
		} else {
			if (devicesConnectionVerificationPage != null)
				devicesConnectionVerificationPage.addDevices(new DeviceData[0],
						(byte) 1);
			if (reporterPage != null)
				reporterPage.setInitialIp("");
		}

	}

	/**
	 * An invalid IP leaves cmDevice null and throws. A valid one updates the verification and
	 * reporter pages but not cmPage.
	 */
	public void setCMDevice(String ip, String user, String password) {
		if (DeviceData.isIpValid(ip)) {
			cmDevice = new DeviceData(ip, user, password);
			cmDevice.setDeviceType((byte) 1);
			if (devicesConnectionVerificationPage != null)
				devicesConnectionVerificationPage
						.addDevices(
								new DeviceData[] { cmDevice },
								(byte) 1);
			if (reporterPage != null)
				reporterPage.setInitialIp(ip);
		} else {
			cmDevice = null;
			throw new RuntimeException("IP " + ip + " is invalid");
		}
	}

	/**
	 * A null device clears the type-2 entries on the verification page.
	 */
	public void setReporterDevice(ReporterDeviceData   device) {
		this.reporterDevice = device;
		if (device != null) {
			setReporterInPages();
		} else {
			if (devicesConnectionVerificationPage != null)
				devicesConnectionVerificationPage.addDevices(new DeviceData[0],
						(byte) 2);
		}

	}

	/**
	 * Only the verification page is updated here; the reporter page keeps its earlier values.
	 */
	public void setReporterDevice(String ip, byte dbType) {
		if (DeviceData.isIpValid(ip)) {
			this.reporterDevice = new ReporterDeviceData(ip, dbType);
			if (devicesConnectionVerificationPage != null)
				devicesConnectionVerificationPage.addDevices(
						new DeviceData[] { reporterDevice }, (byte) 2);
		} else {
			this.reporterDevice = null;
			throw new RuntimeException("IP " + ip + " is invalid");
		}

	}

	/**
	 * Makes the map hold exactly the given IPs. Snapshot keys matching an input IP are blanked so
	 * they survive; those left are removed afterwards. Example: map {A, B}, input {B, C}: keys
	 * become [A, ""], C is added, then A is removed, giving {B, C}. An IP already present keeps
	 * its old DeviceData object. The pages receive the input array as passed, not the sorted map.
	 */
	public void setSceDevices(DeviceData [] sces) {
		String[] keys = (String[]) sceDevices.keySet().toArray(new String[0]);

		for (int sceIdx = 0; sceIdx < sces.length; sceIdx++) {
			DeviceData deviceData=sces[sceIdx];
			String ip=deviceData.getIp();
			if (sceDevices.containsKey(ip)) {
				for (int keyIdx = 0; keyIdx < keys.length; keyIdx++) {
					if (keys[keyIdx].equals(ip))
						keys[keyIdx] = "";
				}
			} else {
				sceDevices.put(ip, deviceData);
			}
		}

		for (int sceIdx = 0; sceIdx < keys.length; sceIdx++) {
			sceDevices.remove(keys[sceIdx]);
		}

		if (devicesConnectionVerificationPage != null)
			devicesConnectionVerificationPage.addDevices(sces,  (byte) 0);
		if (scePasswordPage != null)
			scePasswordPage.setSceDevices(sces);
	}

	/**
	 * Same reconciliation as the DeviceData overload, but it builds type-0 DeviceData for new IPs.
	 * It throws on the first invalid IP, after earlier IPs have already been added and before any
	 * removal. The pages get the map's sorted contents.
	 */
	public void setSceDevices(String [] ips) {
		String[] keys = (String[]) sceDevices.keySet().toArray(new String[0]);

		for (int sceIdx = 0; sceIdx < ips.length; sceIdx++) {
			String newIp=ips[sceIdx];
			if(!DeviceData.isIpValid(newIp))
				throw new RuntimeException("IP " + newIp + " is invalid");
			if (sceDevices.containsKey(newIp)) {
				for (int keyIdx = 0; keyIdx < keys.length; keyIdx++) {
					if (keys[keyIdx].equals(newIp))
						keys[keyIdx] = "";
				}
			} else {
				DeviceData deviceData=new DeviceData(newIp);
				deviceData.setDeviceType((byte) 0);
				sceDevices.put(newIp, deviceData);
			}
		}

		for (int sceIdx = 0; sceIdx < keys.length; sceIdx++) {
			sceDevices.remove(keys[sceIdx]);
		}

		DeviceData[] devices=getSceDevices();
		if (devicesConnectionVerificationPage != null)
			devicesConnectionVerificationPage.addDevices(devices, (byte) 0);
		if (scePasswordPage != null)
			scePasswordPage.setSceDevices(devices);
	}

	/**
	 * Applies the CM address to every stored SCE session in key order; cmDevice must be non-null.
	 */
	final void setCmAsRdrDestination(DeviceData cmDevice) throws Exception {
		for (Iterator iter = sceDevicesSessionObjects.values().iterator(); iter
				.hasNext();) {
			SessionObject sceSo = (SessionObject) iter.next();
			setCmAsRdrDestinationInSce(sceSo, cmDevice.getIp());
		}

	}

	/**
	 * Walks the SCE's RDR destinations with an iterator. Every destination whose first priority is
	 * not the all-ones mask is rewritten with category 0 at that mask priority. Then the CM IP is
	 * added on port 33000 for category 0 at priority 100.
	 */
	private void setCmAsRdrDestinationInSce(SessionObject sceSo, String ip)
			throws Exception {
		String operation = "RDR_getNextDestinationCategoryCfg";
		String[] signature = new String[] { Integer.class.getName() };
		long nextIterator = 0;
		String[] argNames = new String[] { "argHostName", "argPort",
				"argCategories", "argPriorities" };
		Arguments getDstArgs;
		Arguments dstArgs = null;
		boolean isLast;
		try {
			do {

				Object[] params = new Object[] { new Long(nextIterator) };
				getDstArgs = new Arguments((Object[]) sceSo.invoke(
						MBeanNames.FUNCTIONALITY, operation, params, signature));
				long[] prios = getDstArgs.getAsLongArray("argPriorities");
				// 4294967295 is 2^32 − 1, all 32 bits set; a destination already at this priority
				// is left untouched.
				long disableMask = 4294967295L;
				if (prios[0] != disableMask) {
					Object[] argValues = new Object[] {
							getDstArgs.getAsString("argHostName"),
							new Integer(getDstArgs.getAsInteger("argPort")
									.intValue()), new Long[] { new Long(0L) },
							new Long[] { new Long(disableMask) } };
					dstArgs = new Arguments(argNames, argValues);
					sceSo.invoke(MBeanNames.FUNCTIONALITY,
							"RDR_setDestinationCategoryCfg",
							new Object[] { dstArgs },
							new String[] { Arguments.class.getName() });
				}
				// The iterator value returned by the SCE is sent back on the next call, and the
				// loop stops when the SCE reports the last entry.
				nextIterator = getDstArgs.getAsLong("argNextItterator")
						.longValue();
				isLast = getDstArgs.getAsBoolean("argIsLast").booleanValue();
			} while (!isLast);
		} catch (Exception we) {
			// Only an RpcErrorException at the root of the cause chain is taken to mean no
			// destinations exist; it is logged and the CM destination is still added below. Every
			// other exception is rethrown.
			Throwable throwable = Exceptions.getRoot(we);
			if (!(throwable instanceof RpcErrorException)) {
				throw we;
			}
			RpcErrorException rpce = (RpcErrorException) throwable;
			logcat.warn(rpce, rpce);
			logcat.warn("code=" + rpce.getCode());
			logcat.info("No RDR destination configured in SCE");
		}
		Object[] argValues = new Object[] { ip, new Integer(33000),
				new Long[] { new Long(0L) }, new Long[] { new Long(100L) } };
		dstArgs = new Arguments(argNames, argValues);
		sceSo.invoke(MBeanNames.FUNCTIONALITY, "RDR_setDestinationCategoryCfg",
				new Object[] { dstArgs }, new String[] { Arguments.class
						.getName() });

	}

	/**
	 * Assumes cmDevice is non-null; callers check before calling.
	 */
	private void setCmInPages() {
		if (devicesConnectionVerificationPage != null)
			devicesConnectionVerificationPage.addDevices(
					new DeviceData[] { cmDevice }, (byte) 1);
		if (reporterPage != null)
			reporterPage.setInitialIp(cmDevice.getIp());
		if (cmPage != null)
			cmPage.setInitialData(cmDevice.getIp(), cmDevice.getUserName(),
					cmDevice.getPassword());
	}

	private void setReporterInPages() {
		if (devicesConnectionVerificationPage != null)
			devicesConnectionVerificationPage.addDevices(new DeviceData[] { reporterDevice }, (byte) 2);
		if (reporterPage != null) {
			reporterPage.setInitialIp(reporterDevice.getIp());
			reporterPage.setInitialReporterTypeSelection(reporterDevice.getDbType());
		}

	}

	protected Policy createPolicy() throws Exception {
		return PolicyAPI.loadDefaultPolicy();
	}

	/**
	 * Runs in a background job. Templates flagged for demo running are collected from every group
	 * of every repository, and all of them are instantiated before any is scheduled. One failed
	 * instantiation returns an error status and no reports run at all.
	 */
	protected void createReports(String sceIp) {
		Job job = new Job("Configuration Wizard") {
			@Override
			protected IStatus
			run(IProgressMonitor monitor) {
				
				ArrayList templatesToRun = new ArrayList();
				ITemplateRepository[] allRepositories = ReporterPlugin
						.getDefault().getRepositoriesManager()
						.getTemplateRepositories();
				for (ITemplateRepository rep : allRepositories) {
					ArrayList<TemplateGroup> allgroups = rep
							.getTemplateGroups();
					for (TemplateGroup templateGroup : allgroups) {
						ArrayList<Template> allGroupTemplates = templateGroup
								.getTemplates();
						for (Template template : allGroupTemplates) {
							if (template.isForDemoRunning()) {
								templatesToRun.add(template);
							}
						}
					}
				}
				ArrayList<ReportInstance> instances = new ArrayList<ReportInstance>();
				for (Iterator iter = templatesToRun.iterator(); iter.hasNext();) {
					Template t = (Template) iter.next();
					try {
						ReportInstance newReportInstance = t.newReportInstance();
						instances.add(newReportInstance);
					} catch (TemplateInitializationException e) {
						logcat.error( "Failed to create templeate instance", e);
						return new Status(Status.ERROR, "", 1,
								Messages.getString("BaseConfigurationWizard.MESSAGE_FAILED_CREATE_TEMPLATE"), e); //$NON-NLS-1$
					}
				}
				for (Iterator iter = instances.iterator(); iter.hasNext();) {
					ReportInstance inst = (ReportInstance) iter.next();
					// Any instance whose name starts with the global active subscriber prefix,
					// such as "Global Active Subscriber per Service (daily)", also gets the
					// services setting.
					if (inst.getName().startsWith(GLOBAL_ACTIVE_SUBSCRIBER_PER_SERVICE))
						inst.setSetting(REPORT_ATTRIBUTE_SERVICES,
								NON_ENCRYPTED_BITTORRENT, false);
					// Every instance is bound to the given SCE IP before its own execution job is
					// scheduled.
					inst.setSetting(REPORT_ATTRIBUTE_SEIP, sceIp, false);
					ReportExecutionJob job = new ReportExecutionJob(inst
							.getName(), inst);
					job.schedule();
				}
				IWorkbench workbench = EngagePlugin.getDefault().getWorkbench();
				// Switching perspective must happen on the display thread; syncExec blocks this
				// job until the switch is done, and a failure is only logged.
				workbench.getDisplay().syncExec(new Runnable() {
					public void run() {
						try {
							workbench
									.showPerspective(
											"com.cisco.p3.apps.reporter.perspectives.ReporterPerspective", //$NON-NLS-1$
											workbench
													.getActiveWorkbenchWindow());
						} catch (WorkbenchException e) {
							logcat.error("Failed to open reporter perspective",
									e); //$NON-NLS-1$
						}

					}
				});

				return Status.OK_STATUS;
			}

		};
		job.schedule();
	}

	/**
	 * Returns the smallest key of the TreeMap; when the map is empty, the iterator's next throws
	 * NoSuchElementException.
	 */
	protected String getFirstSce() throws ApplyException {
		return (String) sceDevicesSessionObjects.keySet().iterator().next();
	}

	protected String getTitle() {
		return BODY_TITLE;
	}

	protected boolean hasSuchDevice(String deviceIp, byte devType, EList sites) {

		for (int i = 0; i < sites.size(); i++) {
			Site site = (Site) sites.get(i);

			for (Iterator iterator = site.getAllDevices().iterator(); iterator
					.hasNext();) {
				Device d = (Device) iterator.next();
				if (d.getAddress().getAddress().startsWith(deviceIp)) {
					if (devType == 0
							&& (d instanceof SEDevice))
						return true;
					if (devType == 1
							&& (d instanceof CMDevice))
						return true;
					if (devType == 2
							&& (d instanceof DataSourceDevice))
						return true;
					if (devType == 3
							&& (d instanceof SMDevice))
						return true;
				}
			}

		}
		return false;
	}

	/**
	 * The base wizard reports false; subclasses may override.
	 */
	protected boolean isFullyFunctionalPolicy() {
		return false;
	}

	protected boolean isSetAnonymousSubscriber() {
		return setAnonymousSubscriber;
	}

	/**
	 * Hook called by getNextPage just before the final page is shown; the base version does
	 * nothing.
	 */
	protected void setFinalPageDescription() {

	}

	/**
	 * Pushes any stored CM, reporter and SCE data into the pages. SCE addresses go to scePage one
	 * per line, joined with CRLF, in the map's sorted order.
	 */
	protected void setInitialData() {
		if (cmDevice  != null)
			setCmInPages();
		if (reporterDevice  != null)
			setReporterInPages();
		if (!sceDevices.isEmpty()) {
			DeviceData[] devices = getSceDevices();
			if (scePage != null) {
				StringBuffer buff = new StringBuffer();
				for (int sceIdx = 0; sceIdx < devices.length; sceIdx++) {
					if (sceIdx > 0) {
						buff.append("\r\n");
					}
					buff.append(devices[sceIdx].getIp());
				}
				scePage.setSceAddresses(buff.toString());
			}
			if (devicesConnectionVerificationPage != null)
				devicesConnectionVerificationPage.addDevices(devices,
						(byte) 0);
			if (scePasswordPage != null)
				scePasswordPage.setSceDevices(devices);
		}
	}

	/**
	 * Makes the reporter database current, with a connection failure becoming an ApplyException.
	 * It then merges the database into the stored list, points every repository preference at the
	 * first SCE and saves the preferences. It waits for any repository to initialize and returns
	 * the condition report.
	 */
	protected String setReporter(CreateReportsPage createReporterPage)
			throws ApplyException {
		final ReporterPlugin plugin = ReporterPlugin.getDefault();

		DbServer dbServer = reporterDevice.createDbServer();
		try {
			plugin.getDatabasesManager()
					.setCurrentDBServer(null, dbServer);
		} catch (SQLException e) {
			logcat.error(e.getMessage(), e);
			throw new ApplyException("Failed to connect to database", e);
		}

		Preferences repPrefs = ReporterPlugin.getDefault().getPluginPreferences();
		ArrayList dbList = plugin.getDatabasesManager().getallDatabases();
		boolean dbAlreadyDefined = false;
		for (int i = 0; i < dbList.size(); i++) {
			DbServer curDB = (DbServer) dbList.get(i);
			// Servers are treated as the same database when their URLs match; user and driver are
			// ignored.
			if (curDB.getUrl().equals(dbServer.getUrl())){
				dbAlreadyDefined = true;
				break;
			}
		}
		if (!dbAlreadyDefined)
			dbList.add(dbServer);
		String prefString = encodePrefString(dbList);
		repPrefs.setValue("reporter.databases.list", prefString);
		String currentDbPrefString=encodeDBString(dbServer);
		repPrefs.setValue("reporter.databases.current", currentDbPrefString);
		String firstSce = getFirstSce();
		if (createReporterPage != null)
			createReporterPage.setFirstSce(firstSce);
		ITemplateRepository[] rep = ReporterPlugin.getDefault()
				.getRepositoriesManager().getTemplateRepositories();
		MyRepositoriesChangeListener[] repListeners = new MyRepositoriesChangeListener[rep.length];
		int listenerNo = 0;
		RepositoriesManager repManager = ReporterPlugin.getDefault()
				.getRepositoriesManager();
		boolean initialized = false;
		for (ITemplateRepository repository : rep) {
			RepositoryPreference[] preferences = repository.getPreferences();
			// A listener is registered for each repository before preferences are saved, so an
			// INITIALIZED event caused by the save is not missed.
			repListeners[listenerNo] = new MyRepositoriesChangeListener(
					repository);
			repManager.addRepositoriesChangeListener(repListeners[listenerNo]);
			listenerNo++;
			for (RepositoryPreference pref : preferences) {
				String repPrefName = RepositoriesManager.repPrefName(repository, pref);
				repPrefs.setValue(repPrefName, firstSce);
			}
			// A repository already initialized at this point counts immediately and skips the wait
			// below.
			initialized = initialized || !repository.isNotInitializedStatic();
		}
		ReporterPlugin.getDefault().savePluginPreferences();
		// Polls every 5000 ms up to 20 times, at most about 100 seconds, stopping as soon as any
		// listener has seen its repository initialize; an interrupt only ends the current sleep
		// early.
		for (int i = 0; i < 20 && !initialized; i++) {
			try {
				Thread.sleep(5000);
			} catch (InterruptedException e) {
			}
			for (MyRepositoriesChangeListener listener : repListeners) {
				if (listener.isInitialized())
					initialized = true;
			}
		}
		// Listeners are removed before the failure check, so none remain registered even when an
		// ApplyException follows.
		for (MyRepositoriesChangeListener listener : repListeners) {
			repManager.removeRepositoriesChangeListener(listener);
		}

		if (!initialized)
			throw new ApplyException(
					"Failed to initialize Reporter repository");

		return Messages.format("BaseConfigurationWizard.REPORTER_CHECK_CONDITIONS", getConditionResult()); //$NON-NLS-1$
	}

	public void setSite(Site site) {
		this.site=site;		
	}

	public Site getSite() {
		return site;
	}
}
