/*
 * Configures a reporter database from a four-page wizard: description, reporter device, connection
 * check and a final summary page. Finishing starts a background job that opens a separate output
 * wizard on the UI thread, finds or creates the site named "default site", adds the database to it
 * and calls setReporter. Progress goes both to the output page and to the job's progress monitor.
 * No policy is built here. getFirstSce replaces the base lookup of the first SCE address with one
 * that reads the reporter's template repositories.
 */
package com.cisco.scasbb.client.ui.policy_contribution.wizards.configuration;

import com.cisco.p3.apps.reporter.ReporterPlugin;
import com.cisco.p3.apps.reporter.templates.repository.ITemplateRepository;
import com.cisco.scasbb.client.ui.netnav.site_xml.Site;
import com.cisco.scasbb.client.ui.netnav.site_xml.SiteManager;
import com.cisco.scasbb.client.ui.netnav.site_xml.Site_xmlFactory;
import com.cisco.scasbb.client.ui.netnav.site_xml.presentation.site_xmlEditorPlugin;
import com.cisco.scasbb.client.ui.netnav.site_xml.util.GuiUtils;
import com.cisco.scasbb.client.ui.policy_contribution.CloseIntroAction;
import com.cisco.scasbb.client.ui.policy_contribution.PolicyContribPlugin;
import com.pcube.apps.engage.common.ApplyException;
import com.pcube.apps.engage.common.ImportExportException;
import com.pcube.apps.engage.policy.Policy;

import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Category;
import org.apache.velocity.VelocityContext;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.emf.common.util.EList;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.ui.PlatformUI;

/**
 * The class represents the reporter wizard handling all it's pages.
 *
 */
public class ReporterWizard extends BaseConfigurationWizard {

   private static final String BODY_TITLE = Messages.getString("ReporterWizard.BODY_TITLE"); //$NON-NLS-1$

   private static final String INITIAL_DESCRIPTION = Messages.getString("ReporterWizard.INITIAL_DESCRIPTION"); //$NON-NLS-1$

   private static Category logcat = Category.getInstance(ReporterWizard.class);

   private static final String TITLE = Messages.getString("ReporterWizard.TITLE"); //$NON-NLS-1$

   private static final String IMAGE_REPORTER_PATH = "reporter48_b.gif";     //$NON-NLS-1$

   /**
    * Constructor
    */
   public ReporterWizard() {
      setWindowTitle(TITLE);
      setDefaultPageImageDescriptor(PolicyContribPlugin.getDefault().getImageDescriptor(IMAGE_REPORTER_PATH));
   }

   /**
    * (non-Javadoc)
    * @see org.eclipse.jface.wizard.Wizard#addPages()
    */
   @Override
   public void addPages() {
      DescriptionPage initialPage = new DescriptionPage(getTitle(),getBodyTitle(),getDescription());
      addPage(initialPage);

      reporterPage = new ReporterDevicePage(getTitle(), false);
      addPage(reporterPage);

      // The verification page is added after the reporter page so the device it checks has already
      // been chosen.
      devicesConnectionVerificationPage = new DeviceConnectionVerificationPage(getTitle(), false);
      addPage( devicesConnectionVerificationPage );

      addPage( finalPage );

      // setInitialData runs only after every page, including finalPage, has been added.
      setInitialData();
   }

   @Override
   public boolean performFinish() {
      // The combo settings are saved before the job is scheduled, so they persist even if the
      // configuration later fails.
      reporterPage.saveComboDialogSettings();

      // The job runs off the UI thread and performFinish returns true at once, so this wizard
      // closes while the work continues; outcomes appear only in the output dialog and the log.
      Job job = new Job("Configuration Wizard") {

         // These fields are shared by run, report and the nested wizard below; outputPage and
         // createReportPage stay null until run creates them.
         private IProgressMonitor monitor;
         CreateReportsPage createReportPage = null;         
         OutputWizardPage outputPage;

         // Severity 0 is used for progress and 2 for failures; each sink is skipped while it is
         // still null.
         private void report(String string, int severity) {
            if (outputPage != null) {
               outputPage.setText(string, severity);
            }
            if (monitor != null) monitor.subTask(string);
         }

         @Override
         protected IStatus run(IProgressMonitor monitor) {

            this.monitor = monitor;

            final IProgressMonitor m = monitor;
            // Finishing the output wizard ends the monitor and creates reports only if the
            // create-reports page exists and the user asked for them there.
            Wizard wizard = new Wizard(){

               @Override
               public boolean performFinish() {
                  m.done();

                  if ((createReportPage != null) && (createReportPage.shouldCreateReports())) {
                     createReports( createReportPage.getFirstSce() );
                  }
                  return true;
               }

            };
            outputPage = new OutputWizardPage("Config", monitor);
            wizard.addPage(outputPage);

            // The create-reports page is added only when a reporter device was chosen, so with no
            // device the output wizard has the single output page.
            if (reporterDevice != null) {                
               //create report
               createReportPage = new CreateReportsPage(getTitle());
               wizard.addPage(createReportPage) ;
            }

            // output
            final WizardDialog dialog = new WizardDialog( GuiUtils.getWorkbenchShell(), wizard);
            // open the output dialog on the UI thread
            PlatformUI.getWorkbench().getDisplay().asyncExec(new Runnable() {
               public void run() {
                  // This runs later on the display thread, so the job carries on without waiting
                  // for the dialog to open.
                  dialog.setPageSize(660, 330);
                  CloseIntroAction.closeIntro();                  
                  dialog.open();
               }

            });
            report(Messages.getString("ReporterWizard.NOTIFICATION_ADJUSTMEANT"), 0);
            try {

               SiteManager networkNavigatorModel = site_xmlEditorPlugin.getPlugin().getNetworkNavigatorModel();
               EList sites = networkNavigatorModel.getSites();
               Site_xmlFactory site_xmlFactory = Site_xmlFactory.eINSTANCE;

               // The site is matched by exact name, skipping sites whose name is null; if none
               // matches, a new one is created and added to the model's site list.
               Site site = null;
               for (Iterator iterator = sites.iterator(); iterator.hasNext();) {
                  Site s = (Site)iterator.next();
                  if (s.getName() != null && s.getName().equals("default site" )) {
                     site = s;
                     break;
                  }
               }
               if ( site == null ) {
                  site  = site_xmlFactory.createSite();
                  site.setName( "default site" );
                  sites.add( site );
               }

               if (reporterDevice != null) {
                  // The creation message is shown only when addDatabaseToDefaultSite returns true.
                  if (addDatabaseToDefaultSite(sites, site_xmlFactory, site.getAllDevices())) {
                     report(Messages.format("ReporterWizard.MESSAGE_CREATING_DB", reporterDevice.getIp()), 0);
                  }
               }

               if (reporterDevice != null) {
                  report( Messages.getString("ReporterWizard.NOTIFICATION_SET_REPORTER"), 0 );
                  // setReporter returns a text result; any "[FAIL]" marker in it is reported at
                  // severity 2 and thrown, which sends control to the catch block.
                  String result = setReporter(createReportPage);
                  if (result.contains("[FAIL]")) {
                     report(result, 2);
                     throw new ApplyException("Check conditions failed : " + result);
                  } else {
                     report(result, 0);
                  }
               }
               report( Messages.getString("ReporterWizard.NOTIFICATION_OPERATION_ENDED"), 0);

               // The page is updated through asyncExec because it is a UI widget and this code
               // runs on the job thread.
               PlatformUI.getWorkbench().getDisplay().asyncExec( new Runnable() {
                  public void run() {
                     outputPage.setConfigurationEnded(true);
                  }

               });

            } catch (Throwable e) {                
               // Every Throwable, including the ApplyException above, is reported, logged and
               // marks the configuration as not ended successfully.
               report( Messages.getString("ReporterWizard.NOTIFICATION_OPERATION_FAILED"), 2);

               logcat.error(Messages.getString("ReporterWizard.NOTIFICATION_OPERATION_FAILED"), e);

               PlatformUI.getWorkbench().getDisplay().asyncExec( new Runnable() {
                  public void run() {
                     outputPage.setConfigurationEnded(false);
                  }

               });                

            } finally {

               // The monitor is ended here whether the steps succeed or fail; the nested wizard's
               // performFinish also calls done on the same monitor.
               monitor.done();
            }
            // OK_STATUS is returned even after a failure, so failures surface only through the
            // output page and the log.
            return Status.OK_STATUS;
         }

      };
      job.schedule();

      return true;
   }

   @Override
   protected Policy createPolicy() throws ImportExportException {
      // This wizard builds no policy, so it returns null.
      return null;
   }

   /**
    * @return the body title of the wizard GUI
    */
   protected String getBodyTitle() {
      return BODY_TITLE;
   }

   /**
    * @return the description
    */
   protected String getDescription() {
      return INITIAL_DESCRIPTION;
   }

   /**
    * Repositories are scanned in order. An uninitialized one is polled every 5 seconds, up to 20
    * times (20 × 5 s = 100 s), before it is checked again; interrupted sleeps are ignored and
    * still count as a try. The first initialized repository whose "se_ip_list" is non-empty
    * supplies its first entry, and the scan stops there. An uninitialized repository is logged and
    * skipped. With three uninitialized repositories the worst-case wait is about 300 seconds.
    */
   @Override
   protected String getFirstSce() throws ApplyException {
      // extract SCE IPs from repository 
      ITemplateRepository templateRepositories[] =
      ReporterPlugin.getDefault().getRepositoriesManager().getTemplateRepositories();

      String result = null;

      for (ITemplateRepository rep: templateRepositories) {
         if (rep.isNotInitializedStatic()) {
            // wait up to 100 seconds, probing every 5 seconds whether it was initialized
            for(int timeoutCount = 0;timeoutCount < 20; ++timeoutCount) {
               try {
                  Thread.sleep(5000);
               } catch (InterruptedException e) {
               }

               if (!rep.isNotInitializedStatic()) break;
            }
         }

         if (!rep.isNotInitializedStatic()) { // if initialized
            VelocityContext velocityContext = rep.getParsedStaticContext();
            List list = (List) velocityContext.get("se_ip_list");

            if (list.size() > 0) {
               result = (String) list.get(0);
               break;
            }
         } else { // still not initialized
            logcat.warn("Repository" + rep.getName() + " is not initialized yet - cannot get values ini SCE IPs");
         }
      }           
      // The exception is thrown when no repository yielded an address, whether every list was
      // empty or no repository became initialized.
      if (result == null) throw new ApplyException("There is no SCE configured in the DB for values ini");

      return result;
   }

   @Override
   protected void setFinalPageDescription() {
      StringBuffer buf = new StringBuffer();
      buf.append(Messages.getString("ReporterWizard.MESSAGE_ACTIONS") ); //$NON-NLS-1$

      buf.append( Messages.format("ReporterWizard.MESSAGE_CREATE_DB", reporterDevice.getIp()) );
      buf.append(Messages.getString("ReporterWizard.MESSAGE_ASSIGN_DB"));   //$NON-NLS-1$

      finalPage.setContent(buf.toString());
   }
}
