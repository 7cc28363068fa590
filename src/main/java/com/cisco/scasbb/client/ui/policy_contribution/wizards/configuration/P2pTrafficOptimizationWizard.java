package com.cisco.scasbb.client.ui.policy_contribution.wizards.configuration;

import com.cisco.scasbb.client.ui.policy_contribution.PolicyContribPlugin;
import com.pcube.apps.engage.PolicyAPI;
import com.pcube.apps.engage.common.BWController;
import com.pcube.apps.engage.common.DuplicateItemException;
import com.pcube.apps.engage.common.ItemNotFoundException;
import com.pcube.apps.engage.policy.BwPrioritizationMode;
import com.pcube.apps.engage.policy.Package;
import com.pcube.apps.engage.policy.Policy;
import com.pcube.apps.engage.policy.ServiceRule;
import com.pcube.apps.engage.policy.ServiceRuleArray;

/**
 * Wizard creating P2P traffic optimization configuration of the device.
 */
public class P2pTrafficOptimizationWizard extends BaseConfigurationWizard
{

   /**
    * Other traffic transactional service name
    */
   private static final String SERVICE_OTHER = "Other";
   /**
    * VOIP traffic transactional service name
    */
   private static final String SERVICE_VOICE_AND_VIDEO_CALLS = "Voice and Video Calls";
   /**
    * P2P traffic transactional service name
    */
   private static final String SERVICE_P2P = "P2P";

   /**
    * The initial page shows these two strings, and the final page uses the keys below it.
    */
   private static final String INITIAL_BODY_DESCRIPTION = Messages.getString("P2pTrafficOptimizationWizard.INITIAL_BODY_DESCRIPTION");
   private static final String INTIAL_BODY_TITLE = Messages.getString("P2pTrafficOptimizationWizard.INTIAL_BODY_TITLE");

   private static final String TITLE = Messages.getString("P2pTrafficOptimizationWizard.TITLE");
   private static final String IMAGE_P2P_OPT_PATH = "P2P-traffic-optimization_b.gif";     //$NON-NLS-1$

   private long downstreamBw;
   private long upstreamBw;

   PolicyDescriptionPage policyDescriptionPage;
   /**
    * Constructor
    */
   public P2pTrafficOptimizationWizard() {
      // set the imagepath
      setDefaultPageImageDescriptor(PolicyContribPlugin.getDefault().getImageDescriptor(IMAGE_P2P_OPT_PATH));
      setWindowTitle(getTitle());
   }

   /**
    * (non-Javadoc)
    * @see org.eclipse.jface.wizard.Wizard#addPages() 
    */
   @Override
   public void addPages() {
      // Pages are shown in the order they are added. bandwidthPage must be assigned here because
      // performFinish and setFinalPageDescription both read it.
      DescriptionPage initialPage = new DescriptionPage(getTitle(),getBodyTitle(),getDescription());
      addPage(initialPage);

      scePage = new SceDevicesPage(getTitle());
      addPage(scePage);
      scePasswordPage = new ScePasswordPage(getTitle());
      addPage(scePasswordPage);

      cmPage = new CmDevicePage(getTitle());
      addPage(cmPage);

      reporterPage = new ReporterDevicePage(getTitle());
      addPage(reporterPage);      

      devicesConnectionVerificationPage = new DeviceConnectionVerificationPage(getTitle(), true);
      addPage( devicesConnectionVerificationPage );

      addPage(new AnonymousSubscriberPage(getTitle()));

      policyDescriptionPage = new PolicyDescriptionPage(getTitle());
      addPage( policyDescriptionPage );

      bandwidthPage = new BandwidthPage(getTitle());
      addPage(bandwidthPage);

      addPage( finalPage );

      setInitialData();
   }
   @Override
   public boolean performFinish() {

      // The bandwidth values are copied into fields before super.performFinish(). createPolicy
      // reads these fields, not the page, so they must be set before any policy is built.
      downstreamBw = bandwidthPage.getDownstreamBw();
      upstreamBw = bandwidthPage.getUpstreamBw();

      cmPage.saveComboDialogSettings();
      reporterPage.saveComboDialogSettings();
      bandwidthPage.saveBWDialogSettings();

      super.performFinish();

      // Always returns true, so the wizard closes whatever super.performFinish() returned.
      return true;
   }

   /**
    * Creates rules for specified service.
    * @param pack service package we're working with
    * @param name name of the service to configure
    * @throws ItemNotFoundException thrown if item not found
    * @throws DuplicateItemException thrown if duplicate item
    */
   private void createRules( Package pack, String name ) throws ItemNotFoundException, DuplicateItemException {
      ServiceRuleArray serviceRuleList = pack.getServiceRuleList();

      ServiceRule rule = null;
      if ( name.equals(SERVICE_OTHER) ) {
         // "Other" is given no new rule. It reuses the package's first existing rule, so the rule
         // list must hold at least one entry.
         rule = serviceRuleList.getAt(0);
      }
      else {
         rule = new ServiceRule(pack);
         rule.setServiceName(name);

         pack.setServiceRule(rule);
         rule.setPackageIndex(pack.getPackageIndex());
      }

      // The rule finds its controllers by name, for example "Upstream P2P" and "Downstream P2P".
      // The controllers must already exist under exactly these names, so
      // createUpstreamAndDownstreamBwControllers has to run first with the same service name.
      rule.getDefaultRule().setPreUpBWCIdx( pack.getBWControllers().getIndexOfItem( "Upstream "+name ) );
      rule.getDefaultRule().setPreDownBWCIdx( pack.getBWControllers().getIndexOfItem( "Downstream "+name ) );
   }

   /**
    * Creates Upstream and Downstream Bw Controllers for specified service
    * @param pack service package we're working with
    * @param name name of the service to configure
    * @param cir Bw Controllers CIR
    * @param pir Bw Controllers PIR
    * @param al assurance level
    * @throws Exception thrown if item not found
    */
   private void createUpstreamAndDownstreamBwControllers( Package pack, String name, long cir, long pir, int al ) throws Exception {
      // Both controllers get the same CIR, PIR and assurance level. Only the name prefix and the
      // direction differ.
      int newBWControllerIndex = pack.getBWControllers().addNewBWController();
      BWController bwController = pack.getBWControllers().getAt( newBWControllerIndex );
      bwController.setName( "Upstream "+name );
      bwController.setIsSubBWController(false);
      bwController.setCIR(cir);
      bwController.setPIR(pir);
      bwController.setAssuranceLevel( al );
      // 1 = upstream
      bwController.setDirection(1);

      newBWControllerIndex = pack.getBWControllers().addNewBWController();
      bwController = pack.getBWControllers().getAt( newBWControllerIndex );
      bwController.setName( "Downstream "+name );
      bwController.setIsSubBWController(false);
      bwController.setCIR(cir);
      bwController.setPIR(pir);
      bwController.setAssuranceLevel( al );
      // 2 = downstream
      bwController.setDirection(2);
   }

   /**
    * Wrapper of <code>createUpstreamAndDownstreamBwControllers</code> and
    *    <code>createRules</code> methods
    * 
    * @param pack service package we're working with
    * @param name name of the service to configure
    * @param cir Bw Controllers CIR
    * @param pir Bw Controllers PIR
    * @param al assurance level
    * @throws Exception thrown if a general error occurred
    */
   private void createUpstreamAndDownstreamBwControllersAndRules( Package pack, String name, long cir, long pir, int al ) throws Exception {
      // The controllers must be created before the rules, because createRules looks them up by
      // name.
      createUpstreamAndDownstreamBwControllers(pack, name, cir, pir, al);
      createRules( pack, name );
   }

   /**
    * 
    * @param pack Service package to set the bandwidth and rules to
    * @see #createUpstreamAndDownstreamBwControllersAndRules(Package, String, long, long, int)  
    * @throws Exception thrown if a general error occurred
    * @throws ItemNotFoundException thrown if item is not found
    */
   private void setPackageBWControllersAndRules( Package pack ) throws Exception, ItemNotFoundException {

      // P2P gets CIR 0 and PIR 500000, so nothing is guaranteed but it is capped at 500000. Voice
      // and video calls get CIR = PIR = 500000 with assurance level 10, the highest of the three.
      // Other gets 500000/500000 at level 1.
      createUpstreamAndDownstreamBwControllersAndRules(pack, SERVICE_P2P, 0L, 500000L, 1);

      createUpstreamAndDownstreamBwControllersAndRules(pack, SERVICE_VOICE_AND_VIDEO_CALLS, 500000L, 500000L, 10);

      createUpstreamAndDownstreamBwControllersAndRules(pack, SERVICE_OTHER, 500000L, 500000L, 1);
   }

   @Override
   protected Policy createPolicy() throws Exception {
      Policy policy = null;
      // Always false in this class. A subclass can override isSplitFlowMode to start from the
      // split-flow default policy instead.
      if (isSplitFlowMode()) { // get split-flow policy
         policy = PolicyAPI.loadDefaultSplitFlowPolicy();
      }
      else {
         policy = PolicyAPI.loadDefaultPolicy();
      }

      // Set aggregate controller mode
      policy.getPolicySettings().setAggregateGcModeEnabled(true);
      policy.getPolicySettings().setSystemState(1);
      policy.getPolicySettings().setBwPrioritizationMode(BwPrioritizationMode.GLOBAL);

      // Set transaction RDR total rate per SCE
      int transactionRDRTotalRate = policy.getPolicySettings().getTransactionRDRTotalRate();
      // The total rate is split evenly across SCE devices with integer division. For example, a
      // total of 3 with 4 SCEs gives 0, which is raised to 1 below. getSceDevices() must not be
      // empty, since dividing by a zero length throws ArithmeticException.
      transactionRDRTotalRate /= getSceDevices().length;
      if (transactionRDRTotalRate == 0) transactionRDRTotalRate = 1;
      policy.getPolicySettings().setTransactionRDRTotalRate(transactionRDRTotalRate);

      // store downstream Bandwidth 
      policy.getPolicySettings().getDownstreamAggregatedGlobalControllersArray().setBW(0, downstreamBw);
      // store upstream Bandwidth
      policy.getPolicySettings().getUpstreamAggregatedGlobalControllersArray().setBW(0, upstreamBw);

      // The default package and the unknown-subscriber package each receive their own six
      // controllers and three rules. Each call adds new controllers to the package it is given.
      int packageIndex = policy.getPackageList().getDefaultPackageIndex();
      Package pack = policy.getPackageList().getAt( packageIndex );
      setPackageBWControllersAndRules( pack );

      // configure the unknown subscribers package the same way
      packageIndex = policy.getPackageList().getUnknownSubscriberPackageIndex();
      pack = policy.getPackageList().getAt( packageIndex );
      setPackageBWControllersAndRules( pack );

      return policy;
   }

   protected String getBodyTitle() {
      return INTIAL_BODY_TITLE;
   }

   /**
    * @return the description
    */
   protected String getDescription() {
      return INITIAL_BODY_DESCRIPTION;
   }

   @Override
   protected String getTitle() {
      return TITLE;
   }

   @Override
   protected boolean isFullyFunctionalPolicy() {
      return true;
   }

   protected boolean isSplitFlowMode() {
      return false;
   }

   @Override
   protected void setFinalPageDescription() {
      StringBuffer buf = new StringBuffer();
      buf.append( Messages.getString("P2pTrafficOptimizationWizard.MESSAGE_ACTIONS_DESCRIPTION") );

      buf.append( Messages.getString("P2pTrafficOptimizationWizard.MESSAGE_CREATE_SCE") );

      // Each SCE IP goes on its own tab-indented line ending in CRLF.
      DeviceData[] sces = getSceDevices();
      for (int sceIdx = 0; sceIdx < sces.length; sceIdx ++) {
         buf.append( "\t" + sces[sceIdx].getIp() + "\r\n" );
      }

      if (cmDevice != null) {
         buf.append( Messages.format("P2pTrafficOptimizationWizard.MESSAGE_CREATE_CM", cmDevice.getIp()));
         buf.append( Messages.getString("P2pTrafficOptimizationWizard.MESSAGE_SET_CM_IN_SCE"));         
      }

      if (isSetAnonymousSubscriber()) {
         buf.append( Messages.getString("P2pTrafficOptimizationWizard.MESSAGE_SET_ANONYMOUS_IN_SCE"));
      }

      // The fixed policy configured here is a fully functional policy
      buf.append( Messages.getString("P2pTrafficOptimizationWizard.MESSAGE_FULLY_FUNCTIONAL_POLICY"));
      if ( isSplitFlowMode() ) {
         buf.append( Messages.getString("P2pTrafficOptimizationWizard.MESSAGE_ASYMETRIC_ROUTING"));
      }

      // Bandwidth settings description
      buf.append( Messages.format("P2pTrafficOptimizationWizard.MESSAGE_DEFAULT_UP_CIR_SET", bandwidthPage.getUpstreamBw()));
      // The bandwidth text is read straight from the page, not from the fields that performFinish
      // fills.
      buf.append( Messages.format("P2pTrafficOptimizationWizard.MESSAGE_DEFAULT_DOWN_CIR_SET", bandwidthPage.getDownstreamBw()));
      buf.append( Messages.getString("P2pTrafficOptimizationWizard.MESSAGE_SET_BW_FOR_PACKAGES"));

      buf.append( Messages.getString("P2pTrafficOptimizationWizard.MESSAGE_CONFIGURATION_DETAILS1"));

      buf.append( Messages.getString("P2pTrafficOptimizationWizard.MESSAGE_CONFIGURATION_DETAILS2"));
      buf.append( Messages.getString("P2pTrafficOptimizationWizard.MESSAGE_CONFIGURATION_DETAILS3"));

      buf.append( Messages.getString("P2pTrafficOptimizationWizard.MESSAGE_APPLY_POLICY"));
      if (reporterDevice != null) {
         buf.append( Messages.format("P2pTrafficOptimizationWizard.MESSAGE_CREATE_DB", reporterDevice.getIp()) );
         buf.append( Messages.getString("P2pTrafficOptimizationWizard.MESSAGE_ASSIGN_DB"));
      }
      finalPage.setContent(buf.toString());
   }
}
