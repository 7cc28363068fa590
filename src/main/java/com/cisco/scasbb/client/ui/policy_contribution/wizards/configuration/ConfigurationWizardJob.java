/*
 * Runs the configuration chosen in the wizard as a job, off the UI thread, and shows its progress
 * in a dialog whose output page receives every report. run finds or creates the "default site" and
 * adds the missing SCE, CM and reporter devices. It opens SCE sessions into the wizard's shared
 * map, drops SCEs that fail validation, checks the CM and calls setCmAsRdrDestination. It then
 * adds anonymous groups if asked, applies the policy on each remaining SCE and configures the
 * reporter. Cancellation is polled between steps, and every path ends in the finally block that
 * logs out the sessions left in the map.
 */
package com.cisco.scasbb.client.ui.policy_contribution.wizards.configuration;

import com.cisco.scasbb.client.ui.engage.editor.PolicyEditorInput;
import com.cisco.scasbb.client.ui.netnav.site_xml.CMDevice;
import com.cisco.scasbb.client.ui.netnav.site_xml.SEDevice;
import com.cisco.scasbb.client.ui.netnav.site_xml.Site;
import com.cisco.scasbb.client.ui.netnav.site_xml.SiteManager;
import com.cisco.scasbb.client.ui.netnav.site_xml.Site_xmlFactory;
import com.cisco.scasbb.client.ui.netnav.site_xml.presentation.site_xmlEditorPlugin;
import com.cisco.scasbb.client.ui.netnav.site_xml.util.GuiUtils;
import com.cisco.scasbb.client.ui.netnav.site_xml.util.IPRange;
import com.cisco.scasbb.client.ui.policy_contribution.utilities.ActionUtilities;
import com.pcube.apps.engage.Connection;
import com.pcube.apps.engage.Engage;
import com.pcube.apps.engage.NotificationListener;
import com.pcube.apps.engage.PolicyAPI;
import com.pcube.apps.engage.common.ApplyException;
import com.pcube.apps.engage.policy.Policy;
import com.pcube.apps.engage.policy.SEPolicyMediator;
import com.pcube.management.common.MBeanNames;
import com.pcube.management.framework.client.SessionObject;
import com.pcube.management.framework.functionality.Arguments;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.emf.common.util.EList;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * Background job behind the configuration wizard. It adds the devices to the "default site", opens
 * SCE sessions, validates the devices, applies the policy and sets up the reporter. Progress is
 * shown in a wizard dialog. Sessions in sceDevicesSessionObjects belong to this job and are logged
 * out in run's finally block.
 */
final class ConfigurationWizardJob extends Job {

    /**
     * Editor id passed to openEditor for the applied policy.
     */
    private static final String POLICY_EDITOR_ID = "com.cisco.scasbb.client.ui.engage.editor.PolicyEditor"; //$NON-NLS-1$

    /**
     * Progress monitor of the current run; report forwards subtask text to it.
     */
    private IProgressMonitor monitor;
    /**
     * Created in run only when the wizard has a reporter device; performFinish and setReporter
     * read it.
     */
    CreateReportsPage createReportPage = null;
    /**
     * The progress dialog's page that shows every report with its severity.
     */
    OutputWizardPage outputPage;
    /**
     * Source of the devices, policy and flags, and owner of the shared sceDevicesSessionObjects
     * map that this job fills and empties.
     */
    final BaseConfigurationWizard configurationWizard;

    ConfigurationWizardJob(BaseConfigurationWizard wizard, String name) {
        super(name);
        configurationWizard = wizard;
    }

    /**
     * A null policy returns without applying anything, and the later reporter step still runs. An
     * ApplyException on one SCE stops the remaining SCEs and goes up to run. Cancelling mid-loop
     * returns early, so the editor job is never scheduled.
     */
    private void applyPolicyInSces(IProgressMonitor monitor) throws Exception {
        // createPolicy is called once; the same Policy object is applied to every SCE and later
        // opened in the editor.
        Policy policy = this.configurationWizard.createPolicy();
        if (policy == null)
            return;

        // Iterates over the SCEs that survived connection and validation; the keys are their
        // addresses.
        Iterator it = this.configurationWizard.sceDevicesSessionObjects.keySet().iterator();

        NotificationListener engageEventMonitor = createApplyProgressListener();
        // The listener is registered globally, so the finally block removes it even when an apply
        // throws or the loop is cancelled.
        Engage.addNotificationListener(engageEventMonitor);

        try {
            int i = 1;
            // n counts the SCEs left after validation, so the messages run from 1 of n to n of n
            // over a full pass.
            int n = this.configurationWizard.sceDevicesSessionObjects.size();
            while (it.hasNext()) {
                if (monitor.isCanceled())
                    return;

                Object key = it.next();
                SessionObject session = (SessionObject)this.configurationWizard.sceDevicesSessionObjects.get(key);

                // i is 1-based. For the third of five SCEs the message gets 3 and 5.
                report(Messages.format("BaseConfigurationWizard.MESSAGE_APPLY_SCE1", new Object[] { key, Integer.valueOf(i++), Integer.valueOf(n) }), 0);

                // Each SCE gets its own Connection around the session this job already holds; the
                // session stays in the map for run's finally block.
                Connection con = new Connection(session);
                try {
                    PolicyAPI.applyPolicy(con, policy);
                    report(Messages.format("BaseConfigurationWizard.MESSAGE_APPLY_SCE2", key), 0);
                } catch (ApplyException e) {
                    // Severity 2 is the level this job uses for failures, 1 for skipped or
                    // unchanged devices and 0 for progress.
                    report("Apply failed : " + e.getMessage(), 2);

                    // Rethrown so that run's catch reports the whole configuration as failed and
                    // skips the later steps.
                    throw e;
                }
            }
        } finally {
            Engage.removeNotificationListener(engageEventMonitor);
        }

        // Runs only after every SCE accepted the policy.
        policy.getCustomNonPersistentProperties().setProperty("originFilename", this.configurationWizard.getTitle());

        // Opens the applied policy in the policy editor of the active workbench page, on the display
        // thread. The editor input is named by the policy's "originFilename" property.
        Job job = new Job("showPolicyInNewEditor") {
            @Override
            protected IStatus run(IProgressMonitor monitor) {
                // The outer job does no UI work itself; it only queues the editor opening on the
                // display thread.
                final IWorkbench workbench = PlatformUI.getWorkbench();
                workbench.getDisplay().asyncExec(new Runnable() {
                    public void run() {
                        try {
                            IWorkbenchWindow window = workbench.getActiveWorkbenchWindow();
                            // With no active window the first open window is taken; if there is
                            // none, or no active page, the failure lands in the catch below and is
                            // only logged.
                            if (window == null)
                                window = workbench.getWorkbenchWindows()[0];
                            // The value read back is the wizard's title, set just before the job
                            // was created.
                            String name = policy.getCustomNonPersistentProperties().getProperty("originFilename"); //$NON-NLS-1$
                            window.getActivePage().openEditor(new PolicyEditorInput(name, policy), POLICY_EDITOR_ID);
                        } catch (Exception e) {
                            BaseConfigurationWizard.logcat.error("Failed to open the policy in an editor", e);
                        }
                    }
                });
                return Status.OK_STATUS;
            }
        };

        job.setPriority(Job.LONG);
        // Scheduled as a separate job, so run goes on to the reporter step without waiting for the
        // editor to open.
        job.schedule();
    }

    private NotificationListener createApplyProgressListener() {
        // Reports each notification of the policy apply, as information.
        return new NotificationListener() {
            public void notify(String message) {
                report(message, 0);
            }
        };
    }

    /**
     * outputPage and monitor stay null until run sets them. Until then, messages sent to the
     * missing target are dropped.
     */
    final void report(String message, int severity)
    {
        // run sets the monitor and then outputPage before its first report, so reports made inside
        // run reach both targets.
        if (outputPage != null) {
            outputPage.setText(message, severity);
        }
        if (monitor != null)
            monitor.subTask(message);
    }

    /**
     * A failure on one SCE is reported and logged, and the loop moves on to the next SCE.
     */
    private void setAnonymousModeInSce()
    {
        // Works one SCE at a time on the map as validation left it; nothing is removed from the
        // map here.
        Iterator it = this.configurationWizard.sceDevicesSessionObjects.keySet().iterator();
        while (it.hasNext()) {
            Object key = it.next();
            SessionObject session = (SessionObject)this.configurationWizard.sceDevicesSessionObjects.get(key);
            try
            {
                // First asks the SCE's functionality MBean for an existing group, sending the same
                // value that the reply is compared with below.
                String methodName = "PRT_getNextUnmappedGroup";
                String[] signature = { Integer.class.getName() };
                Object[] arguments = { Long.valueOf(4294967295L) };

                // The invoke result is an Object array wrapped in Arguments, so the foundPid entry
                // can be read by name.
                Arguments args = new Arguments((Object[])session.invoke(MBeanNames.FUNCTIONALITY, methodName, arguments, signature));
                long foundPid = args.getAsLong("foundPid");
                // foundPid is compared with the same value sent as the argument. Any other result
                // means a group already exists, and nothing is added.
                if (foundPid != 4294967295L) {
                    // Severity 1: the existing group is left as it is and nothing is added to this
                    // SCE.
                    report(Messages.format("BaseConfigurationWizard.MESSAGE_FOUND_ANONYMOUS", session.getHost()), 1);
                } else {
                    report(Messages.format("BaseConfigurationWizard.MESSAGE_SETTING_ANONYMOUS", session.getHost()), 0);
                    // Reached only when the probe returned the value it was sent; adds one range
                    // named "Anonymous Group".
                    methodName = "PRT_addUnmappedRange";
                    signature = new String[] { Integer.class.getName(), Integer.class.getName(), Integer.class.getName(), String.class.getName(), Boolean.class.getName() };

                    arguments = new Object[] { Long.valueOf(0L), Long.valueOf(0L), Integer.valueOf(0), "Anonymous Group", Boolean.valueOf(true) };

                    session.invoke(MBeanNames.FUNCTIONALITY, methodName, arguments, signature);
                }
            }
            catch (Exception e) {
                // A failure in either call affects only this SCE; the others still get their
                // groups, and the job goes on to the apply step.
                report(Messages.format("BaseConfigurationWizard.MESSAGE_FAILED_SETTING_ANONYMOUS", session.getHost()), 2);
                BaseConfigurationWizard.logcat.error("Failed to set anonymous group for SCE " + session.getHost(), e);
            }
        }
    }

    /**
     * The map is cleared first. SCEs that fail to connect are reported and skipped, so the map may
     * end up empty. Entries are keyed by IP, so a repeated IP replaces the earlier session, which
     * is logged out.
     */
    private void setSceSessionObjects(DeviceData[] sceDevices)
    {
        this.configurationWizard.sceDevicesSessionObjects.clear();
        for (int sceIdx = 0; sceIdx < sceDevices.length; sceIdx++)
            try
            {
                report(Messages.format("BaseConfigurationWizard.MESSAGE_CONNECT_SCE", sceDevices[sceIdx].getIp()), 0);

                // Each SCE is logged in with its own address, user name and password and with
                // ActionUtilities' default timeout of 60000 ms.
                SessionObject session = ActionUtilities.getSessionObject("rdr dest", sceDevices[sceIdx].getIp(), sceDevices[sceIdx].getUserName(), sceDevices[sceIdx].getPassword());

                // put returns the earlier session for the same address, so two entries for one
                // address leave only the second session open.
                SessionObject replaced = (SessionObject)this.configurationWizard.sceDevicesSessionObjects.put(sceDevices[sceIdx].getIp(), session);
                if (replaced != null)
                    replaced.logout();
            } catch (Exception e) {
                BaseConfigurationWizard.logcat.error("Failed to connect to SCE " + sceDevices[sceIdx].getIp(), e);
                // Severity 1: this SCE is skipped and the job goes on with the others.
                report(Messages.format("BaseConfigurationWizard.MESSAGE_FAILED_CONNECT_SCE", sceDevices[sceIdx].getIp()), 1);
            }
    }

    /**
     * Only checks that a CM session can be opened, then logs it out at once. A connection failure
     * is rethrown and ends run before any policy is applied.
     */
    private void validateCm(DeviceData cmDevice)
            throws Exception
            {
        report(Messages.getString("BaseConfigurationWizard.MESSAGE_VALIDATE_CM"), 0);
        SessionObject session = null;
        try {
            // Opened only as a login test; no call is made on the CM session.
            session = ActionUtilities.getCMSessionObject("verification", cmDevice.getIp(), cmDevice.getUserName(), cmDevice.getPassword());
        }
        catch (Exception e)
        {
            BaseConfigurationWizard.logcat.error("Failed to connect to CM", e);
            report(Messages.format("BaseConfigurationWizard.MESSAGE_CM_NO_CONNECTION", cmDevice.getIp()), 2);

            // Rethrown after reporting, so run's catch ends the configuration before
            // setCmAsRdrDestination and the apply.
            throw e;
        } finally {
            // Logs out after a successful login; when the login failed, session is still null and
            // there is nothing to log out.
            if (session != null)
                session.logout();
        }
            }

    /**
     * Drops an SCE when its version check fails or, for a fully functional policy, when its mode
     * is not 1 or 2 or cannot be read. Keys are gathered first and removed after the loop, because
     * removing through the map while iterating its key set would throw
     * ConcurrentModificationException.
     */
    private void validateSces()
    {
        ArrayList sceList = new ArrayList();
        Iterator it = this.configurationWizard.sceDevicesSessionObjects.keySet().iterator();
        while (it.hasNext()) {
            Object key = it.next();
            SessionObject session = (SessionObject)this.configurationWizard.sceDevicesSessionObjects.get(key);
            try
            {
                // Only ApplyException is caught here; any other exception from the version check
                // leaves validateSces and fails the run. A version failure does not skip the mode
                // check below.
                SEPolicyMediator.validateVersionCompatibility(session);
            } catch (ApplyException e) {
                BaseConfigurationWizard.logcat.error("Failed to validate version for SCE " + session.getHost(), e);
                report(Messages.format("BaseConfigurationWizard.MESSAGE_SCE_INVALID_VERSION", session.getHost()), 1);

                sceList.add(key);
            }

            if (this.configurationWizard.isFullyFunctionalPolicy())
                try {
                    String methodName = "LC_getTopologyInfoFields";
                    String[] signature = { Integer.class.getName() };
                    Object[] arguments = { Integer.valueOf(0) };

                    Arguments args = new Arguments((Object[])session.invoke(MBeanNames.FUNCTIONALITY, methodName, arguments, signature));
                    int connectionMode = args.getAsInteger("connectionMode");

                    System.out.println("mode " + connectionMode);
                    if ((connectionMode != 1) && (connectionMode != 2)) {
                        BaseConfigurationWizard.logcat.error("SCE is not in inline mode");
                        report(Messages.format("BaseConfigurationWizard.MESSAGE_SCE_NOT_INLINE", session.getHost()), 1);

                        sceList.add(key);
                    }
                }
                catch (Exception e) {
                    // A failure to read the mode is logged but not reported on the output page,
                    // unlike the other reasons an SCE is dropped.
                    BaseConfigurationWizard.logcat.error("Failed to get SCE mode " + session.getHost(), e);
                    sceList.add(key);
                }
        }
        for (int sceIdx = 0; sceIdx < sceList.size(); sceIdx++) {
            // Removal logs out each dropped session, so only sessions of valid SCEs reach the
            // later steps and the final cleanup.
            SessionObject session = (SessionObject)this.configurationWizard.sceDevicesSessionObjects.remove(sceList.get(sceIdx));
            // a key may be listed twice when several checks fail
            if (session != null)
                session.logout();
        }
    }

    /**
     * Each step checks for cancellation before it starts, so a cancel takes effect only between
     * steps. Exceptions are caught, reported and logged, and the method still returns OK_STATUS.
     * Only the cancel paths return CANCEL_STATUS.
     */
    protected IStatus run(IProgressMonitor monitor)
    {
        // Stored so that report can also update the monitor's subtask text.
        this.monitor = monitor;

        // A separate wizard that only hosts the progress pages; its cancel and finish hooks act on
        // this job.
        Wizard wizard = new Wizard() {
            @Override
            public boolean performCancel() {
                // Cancelling the dialog only flags the monitor. Any step already running finishes
                // before run notices.
                monitor.setCanceled(true);

                return super.performCancel();
            }

            public boolean performFinish() {
                // Finishing the dialog marks the monitor done; the job's own finally block does
                // the same.
                monitor.done();
                // Reports are created only when a reporter page exists and the user asked for them
                // there.
                if ((ConfigurationWizardJob.this.createReportPage != null) && (ConfigurationWizardJob.this.createReportPage.shouldCreateReports())) {
                    // getFirstSce from the report page chooses which SCE createReports uses.
                    ConfigurationWizardJob.this.configurationWizard.createReports(ConfigurationWizardJob.this.createReportPage.getFirstSce());
                }

                return true;
            }
        };
        this.outputPage = new OutputWizardPage("Config", monitor);
        wizard.addPage(this.outputPage);
        // The report page is added only when a reporter device is configured.
        if (this.configurationWizard.reporterDevice != null) {
            this.createReportPage = new CreateReportsPage(this.configurationWizard.getTitle());
            wizard.addPage(this.createReportPage);
        }
        WizardDialog dialog = new WizardDialog(GuiUtils.getWorkbenchShell(), wizard) {
            public void handleShellCloseEvent() {
                super.handleShellCloseEvent();
            }

            protected void configureShell(Shell shell)
            {
                super.configureShell(shell);
            }
        };
        // The job runs off the UI thread, so the dialog is opened through asyncExec on the display
        // thread. report() can run before the dialog appears, but outputPage already exists by
        // then.
        PlatformUI.getWorkbench().getDisplay().asyncExec(new Runnable()
        {
            public void run() {
                dialog.open();
            }
        });
        report(Messages.getString("BaseConfigurationWizard.MESSAGE_ADJUST_NETWORK"), 0);
        try {
            if (monitor.isCanceled()) return Status.CANCEL_STATUS;
            // Changes go straight into the navigator's site model; nothing is saved here.
            SiteManager networkNavigatorModel = site_xmlEditorPlugin.getPlugin().getNetworkNavigatorModel();

            EList sites = networkNavigatorModel.getSites();

            Site_xmlFactory site_xmlFactory = Site_xmlFactory.eINSTANCE;
            Site site = null;
            // Sites with a null name are skipped. If no site is named "default site", one is
            // created and added.
            for (Iterator siteIt = sites.iterator(); siteIt.hasNext(); ) {
                Site s = (Site)siteIt.next();
                if ((s.getName() != null) && (s.getName().equals("default site"))) {
                    site = s;
                    break;
                }
            }
            if (monitor.isCanceled()) return Status.CANCEL_STATUS;
            if (site == null) {
                // A new site is created only when the loop found none named "default site", so
                // later runs reuse it.
                site = site_xmlFactory.createSite();
                site.setName("default site");
                sites.add(site);
            }
            if (monitor.isCanceled()) return Status.CANCEL_STATUS;
            // The wizard's SCE list drives both the site model and the sessions opened later.
            DeviceData[] sceDevices = this.configurationWizard.getSceDevices();
            // New devices go into the list returned by the chosen site's getAllDevices.
            EList devices = site.getAllDevices();
            for (int sceIdx = 0; sceIdx < sceDevices.length; sceIdx++) {
                DeviceData sceDevice = sceDevices[sceIdx];
                // hasSuchDevice is given every site, so a device already listed in any site is not
                // added again.
                if (!this.configurationWizard.hasSuchDevice(sceDevice.getIp(), (byte)0, sites)) {
                    SEDevice sce = site_xmlFactory.createSEDevice();

                    // The address string is turned into an IPRange for the model.
                    sce.setAddress(IPRange.createIPRange(sceDevice.getIp()));
                    // Names follow the position in the input array, not the count of devices
                    // added. The third entry becomes "SCE device 3" even if the first two already
                    // existed.
                    sce.setName("SCE device " + (sceIdx + 1));
                    sce.setUserName(sceDevice.getUserName());
                    sce.setPassword(sceDevice.getPassword());
                    report(Messages.format("BaseConfigurationWizard.MESSAGE_CREATE_SCE", sceDevice.getIp()), 0);
                    devices.add(sce);
                }
            }
            if (monitor.isCanceled()) return Status.CANCEL_STATUS;
            // In hasSuchDevice the type byte 1 selects the CM kind, as 0 does for SCEs; the CM is
            // added only once and is named "CM device".
            if ((this.configurationWizard.cmDevice != null) && (!this.configurationWizard.hasSuchDevice(this.configurationWizard.cmDevice.getIp(), (byte)1, sites))) {
                CMDevice cm = site_xmlFactory.createCMDevice();
                cm.setAddress(IPRange.createIPRange(this.configurationWizard.cmDevice.getIp()));
                cm.setUserName(this.configurationWizard.cmDevice.getUserName());
                cm.setPassword(this.configurationWizard.cmDevice.getPassword());
                cm.setName("CM device");
                report(Messages.format("BaseConfigurationWizard.MESSAGE_CREATE_CM", this.configurationWizard.cmDevice.getIp()), 0);
                devices.add(cm);
            }
            if (monitor.isCanceled()) return Status.CANCEL_STATUS;

            if (this.configurationWizard.reporterDevice != null)
            {
                // addDatabaseToDefaultSite tells whether it added a device, and the message is
                // shown only when it did.
                if (this.configurationWizard.addDatabaseToDefaultSite(sites, site_xmlFactory, devices))
                    report(Messages.format("BaseConfigurationWizard.MESSAGE_CREATE_DB", this.configurationWizard.reporterDevice.getIp()), 0);
            }
            if (monitor.isCanceled()) return Status.CANCEL_STATUS;
            // Sessions are opened only after the site model is updated, so the devices appear in
            // the model even if none can be reached.
            setSceSessionObjects(sceDevices);
            if (monitor.isCanceled()) return Status.CANCEL_STATUS;
            // With no connected SCE there is nothing to validate or apply, so the job shows an
            // error and cancels. The finally block still runs.
            if (this.configurationWizard.sceDevicesSessionObjects.isEmpty()) {
                report(Messages.getString("BaseConfigurationWizard.MESSAGE_NO_SCE"), 2);
                // The error dialog is queued on the display thread because this code runs in the
                // job's thread.
                PlatformUI.getWorkbench().getDisplay().asyncExec(new Runnable()
                {
                    public void run() {
                        MessageDialog.openError(GuiUtils.getWorkbenchShell(), "Error", Messages.getString("BaseConfigurationWizard.MESSAGE_NO_SCE"));
                    }
                });
                // CANCEL_STATUS here although the user did not cancel; the output page already
                // shows the error.
                return Status.CANCEL_STATUS;
            }

            report(Messages.getString("BaseConfigurationWizard.MESSAGE_VALIDATE_SCE"), 0);
            // validateSces may empty the map; the later loops then do nothing, and
            // applyPolicyInSces still sets the policy property and schedules the editor.
            validateSces();
            if (monitor.isCanceled()) return Status.CANCEL_STATUS;
            if (this.configurationWizard.cmDevice != null) {
                validateCm(this.configurationWizard.cmDevice);
                if (monitor.isCanceled()) return Status.CANCEL_STATUS;
                // Runs only after validateCm succeeded.
                this.configurationWizard.setCmAsRdrDestination(this.configurationWizard.cmDevice);
            }
            if (monitor.isCanceled()) return Status.CANCEL_STATUS;
            // Runs after validateSces, so it touches only SCEs that passed validation.
            if (this.configurationWizard.setAnonymousSubscriber) {
                // Runs before the apply, so each SCE already has its anonymous group when the
                // policy arrives.
                setAnonymousModeInSce();
            }
            // An ApplyException on one SCE leaves the earlier SCEs with the policy already
            // applied; the catch below reports the run as failed.
            applyPolicyInSces(monitor);
            // A cancel during the apply loop is caught here, before the reporter step.
            if (monitor.isCanceled()) return Status.CANCEL_STATUS;

            if (this.configurationWizard.reporterDevice != null) {
                report(Messages.getString("BaseConfigurationWizard.MESSAGE_SET_REPORTER"), 0);

                // createReportPage exists here, since run added it under the same reporterDevice
                // check.
                String result = this.configurationWizard.setReporter(this.createReportPage);
                // Any result text containing "[FAIL]" counts as a failure and is thrown to the
                // catch below.
                if (result.contains("[FAIL]")) {
                    report(result, 2);
                    // For example, a result with one "[FAIL]" line is shown first and then fails
                    // the whole run, even though the policy is already applied.
                    throw new ApplyException("Check conditions failed : " + result);
                }

                report(result, 0);
            }
            // Reached only when no step threw or was cancelled; the success message goes to both
            // the output page and a dialog.
            report(Messages.getString("BaseConfigurationWizard.MESSAGE_CONF_ENDED"), 0);
            PlatformUI.getWorkbench().getDisplay().asyncExec(new Runnable()
            {
                public void run() {
                    MessageDialog.openInformation(GuiUtils.getWorkbenchShell(), "Information", Messages.getString("BaseConfigurationWizard.MESSAGE_CONF_ENDED"));
                }
            });
        } catch (Exception e)
        {
            // Any exception from the steps above ends here: the output page gets an error line,
            // the stack trace goes to the log and an error dialog is queued on the display thread.
            report(Messages.getString("BaseConfigurationWizard.MESSAGE_CONF_FAILED"), 2);
            BaseConfigurationWizard.logcat.error("Configuration operation failed", e);
            PlatformUI.getWorkbench().getDisplay().asyncExec(new Runnable()
            {
                public void run() {
                    MessageDialog.openError(GuiUtils.getWorkbenchShell(), "Error", Messages.getString("BaseConfigurationWizard.MESSAGE_CONF_FAILED") + " Check the log file and try again.");
                }
            });
        }
        finally
        {
            // Runs on success, cancel and failure alike. It logs out every session still in the
            // map and empties the map. Sessions removed by validateSces were already logged out
            // there.
            Iterator it = this.configurationWizard.sceDevicesSessionObjects.values().iterator();
            while (it.hasNext()) {
                SessionObject session = (SessionObject)it.next();
                session.logout();
            }
            this.configurationWizard.sceDevicesSessionObjects.clear();
            // done is also called by performFinish; calling it here covers every path out of run.
            monitor.done();
        }

        // Reached after success and after a caught failure alike, so a caller cannot tell them
        // apart by the status.
        return Status.OK_STATUS;
    }
}
