package com.cisco.scasbb.client.ui.policy_contribution.wizards.configuration;

import com.cisco.p3.apps.reporter.ReporterPlugin;
import com.cisco.p3.apps.reporter.db.DbServer;
import com.cisco.p3.apps.reporter.prefs.db.DatabasesPreferencePage;
import com.cisco.scasbb.client.ui.console.ConsolePlugin;
import com.cisco.scasbb.client.ui.netnav.site_xml.CMDevice;
import com.cisco.scasbb.client.ui.netnav.site_xml.DataSourceDevice;
import com.cisco.scasbb.client.ui.netnav.site_xml.Device;
import com.cisco.scasbb.client.ui.netnav.site_xml.SEDevice;
import com.cisco.scasbb.client.ui.netnav.site_xml.SMDevice;
import com.cisco.scasbb.client.ui.netnav.site_xml.Site;
import com.cisco.scasbb.client.ui.netnav.site_xml.SiteManager;
import com.cisco.scasbb.client.ui.netnav.site_xml.Site_xmlFactory;
import com.cisco.scasbb.client.ui.netnav.site_xml.presentation.site_xmlEditorPlugin;
import com.cisco.scasbb.client.ui.policy_contribution.PolicyContribPlugin;
import com.cisco.scasbb.client.ui.policy_contribution.utilities.ActionUtilities;
import com.cisco.scasbb.upgrade.UpgradeJob;
import com.cisco.scasbb.upgrade.UpgradePolicyCache;
import com.pcube.apps.engage.Connection;
import com.pcube.apps.engage.PolicyAPI;
import com.pcube.apps.engage.common.ImportExportException;
import com.pcube.apps.engage.policy.Policy;
import com.pcube.management.common.MBeanNames;
import com.pcube.management.framework.client.SessionObject;
import com.pcube.management.framework.functionality.Arguments;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.ReflectionException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Preferences;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.IJobManager;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.emf.common.util.EList;

/**
 * Job used to configure devices to the site repository
 *
 */
public class DevicesConfigurationJob extends Job {
	
	
	private static final String SUB_TASK_DEVICE_CONNECTIVITY_TEST = "Verifying Devices Connectivity";
	
	private static final int RDR_CONNECTION_DOWN   = 0;
	
	
	private static final int RDR_CONNECTION_UP   = 1;
	
	
	private static final int RDR_CONNECTION_ACTIVE   = 2;
	
	
	private static final int CM_RDR_DESTINATION_PORT   = 33000;
	
	
	private static final int SM_RDR_DESTINATION_PORT   = 44000;
	
	private static final int NUMBER_OF_TEST_TRIALS = 5;
		
	
	private static final String DBSEP = ":#!:";
	
	
	private static final String ATTSEP = ";#!;";
	/**
	 * Devices to configure
	 */
	private ArrayList<Device> devices;
	
	/**
	 * PCReporter Database
	 */
	private DataSourceDevice dbDevice;
	
	/**
	 * SCE devices
	 */
	private ArrayList<SEDevice> sceDevices = new ArrayList<SEDevice>();
	
	/**
	 * CM device
	 */
	private CMDevice cmDevice;
	
	/**
	 * SM device
	 */
	private SMDevice smDevice;
	
	private static final int CM_TRIALS = 30;
	
	private static final String DEFAULT_POLICY_NAME = "defPolicy";
	
	
	private static final int RDR_CATEGORY_PRIORITY   = 100;
	
	/**
	 * Fully qualified PQB file name 
	 */
	private String pqbFileName = null;
	
	/**
	 * Output page
	 */
	private OutputWizardPage outputPage;
	
	/**
	 * Configuration service
	 */
	private UpgradeJob.ServiceConfig serviceConfig;
	
	/**
	 * Object used to check all other installation jobs execution status.
	 */
	private InstallationJobsStatus installationJobsStatus;

	
	public DevicesConfigurationJob(ArrayList<Device> devicesList, String pqbFileNameStr,
			UpgradeJob.ServiceConfig serviceCon,OutputWizardPage outputWizardPage,
			InstallationJobsStatus installationStatus) {
		super("Configuring Devices To Site");
		this.devices = devicesList;
		this.pqbFileName = pqbFileNameStr;
		this.serviceConfig = serviceCon;
		this.outputPage = outputWizardPage;
		this.installationJobsStatus = installationStatus;
	}

	/**
	 * Failures of any step are caught here and reported as an error status.
	 * A cancel during the first phase skips the connectivity test.
	 */
	protected IStatus run(IProgressMonitor monitor) {
		try {
			IJobManager jobManager = Job.getJobManager();
			// Blocks until every job in the "InstallJobsFamily" family has finished, so the
			// cancelled flags read next reflect completed installs. The null monitor means this
			// wait cannot be cancelled.
			jobManager.join("InstallJobsFamily", null);
			
			monitor.beginTask(this.getName(), IProgressMonitor.UNKNOWN);
			
			configureDevicesToSite();
			
			//Stop execution if the user has pressed Cancel button
			if (monitor.isCanceled() )
	        {
				return Status.CANCEL_STATUS;
			}
			
			//Testing sub-task
			monitor.beginTask(SUB_TASK_DEVICE_CONNECTIVITY_TEST, IProgressMonitor.UNKNOWN);
			verifyDevicesConfiguredCorrectly();
			
		} catch (Exception e) {
			e.printStackTrace();
			return new Status(IStatus.ERROR, PolicyContribPlugin.PLUGIN_ID, e.toString(), e);
		}
		
		//Stop execution if the user has pressed Cancel button
        if (monitor.isCanceled() )
        {
            return Status.CANCEL_STATUS;
        }
					
		return Status.OK_STATUS;
	}
	
	/**
	 * Performs the required minimal devices configuration to allow application services to commence.
	 * 
	 * 
	 * @throws Exception if any error occur
	 */
	public void configureDevicesToSite() throws Exception	{
		boolean isCmInstallationCancelled = installationJobsStatus.isCmInstallationCancelled();
		boolean isSmInstallationCancelled = installationJobsStatus.isSmInstallationCancelled();
		// One flag per SCE, in the order the SCEs appear in devices.
		ArrayList<Boolean> isSceInstallationCancelled = installationJobsStatus.isSceInstallationCancelled();
		
		//Get the default site 
		SiteManager networkNavigatorModel = site_xmlEditorPlugin.getPlugin().getNetworkNavigatorModel();
		EList sites = networkNavigatorModel.getSites();
		Site site = null;
		// Only the first site named exactly "default site" is used.
		for (Iterator iter = sites.iterator(); iter.hasNext();) {
			Site s = (Site) iter.next();
			if (s.getName() != null && s.getName().equals("default site")) {
				site = s;
				break;
			}
		}
		if (site == null) {
			site = Site_xmlFactory.eINSTANCE.createSite();
			site.setName("default site");
			sites.add(site);
		}

		EList<Object> deviceList = site.getAllDevices();
		Iterator<?> deviceIterator = devices.iterator();
		
		//Get list of SCE IPs present in site xml
		ArrayList<String> sceIPs = getListOfSCEIPs(deviceList);
		// Positional index into isSceInstallationCancelled. An SCE beyond the list's size is
		// treated like a cancelled one and skipped.
		int sceIndex = 0;
		int sceNo = isSceInstallationCancelled.size();
		while (deviceIterator.hasNext()) {
		Device device = (Device) deviceIterator.next();
			if(device instanceof SEDevice){
				
				if (sceIndex < sceNo && !isSceInstallationCancelled.get(sceIndex)){
					// Check if a device with the same IP exists in the Site XML
					if (!sceIPs.contains(((SEDevice)device).getAddress().getAddress())) {
						deviceList.add(device);
					}
					sceDevices.add((SEDevice)device);
				}
				//Increase this number for every SCE, whether its installation was canceled or not.
				//This is important as the status and parameters are stored in conjunction with device.
				sceIndex++;
				continue;
			}
			
			else if(device instanceof DataSourceDevice && !isCmInstallationCancelled){
				//send this device to the db on the cm
				dbDevice = (DataSourceDevice)device;
				deviceList.add(device);
				continue;
			}
			
			else if(device instanceof CMDevice && !isCmInstallationCancelled){
				//send this device to the cm
				cmDevice = (CMDevice)device;
				deviceList.add(device);
				continue;
			}
			
			else if(device instanceof SMDevice && !isSmInstallationCancelled){
				//send this device to the sm
				smDevice = (SMDevice)device;
				deviceList.add(device);
				continue;
			}
		}
		
		// Configure the DB on the CM, and add the managers' addresses to SCE's RDR destinations
		
		String firstSceIP = null;
		// When the site XML holds no SCE yet, the address comes from the first SCE being
		// configured now, and stays null when none is.
		if(sceIPs.isEmpty()){
			if(!sceDevices.isEmpty())
				firstSceIP = sceDevices.get(0).getAddress().getAddress();
		} else {
			firstSceIP = sceIPs.get(0);
		}
		
		//Do not attempt to configure if CM is not selected
		if(cmDevice != null){
			configureDBDeviceToSite(firstSceIP);
		}
			
		// Existing destinations are deleted first, so each SCE ends with only the CM (category 0)
		// and/or SM (category 2) destinations, both at priority 100.
		for (SEDevice sceDevice : sceDevices) 
		{
			
			/*
			 * Add Managers to all RDR destinations
			 */	
	    	SessionObject sessionObj = ActionUtilities.getSessionObject("RDR Config Session",
	                                                                    sceDevice.getAddress().getAddress(),
	                                                                    sceDevice.getUserName(),
	                                                                    sceDevice.getPassword());
	    		        	
	    	//Remove existing RDR destinations from SCE
			deleteAllRdrDestinations(sessionObj);		


			//Do not attempt to configure if CM is not selected
			if(cmDevice != null){

				//Add CM RDR destination to SCE
		    	setDeviceAsRdrDestination(sessionObj, cmDevice.getAddress().getAddress(), 
		    			CM_RDR_DESTINATION_PORT, new long[]{0L}, new long[]{RDR_CATEGORY_PRIORITY});
			}
			
			//Do not attempt to configure if SM is not selected
			if(smDevice != null){
				
				//Add SM RDR destination to SCE
				setDeviceAsRdrDestination(sessionObj,smDevice.getAddress().getAddress(), 
						SM_RDR_DESTINATION_PORT, new long[]{2L}, new long[]{RDR_CATEGORY_PRIORITY});
			}
			
			//Create a non-mapped bucket that will be used for un-mapped SCE ranges
			setSCEAnonymousGroup(sessionObj);
			sessionObj.logout();
		}
	}
	
	/**
	 * Configures DB device to site to CM
	 * 
	 * @param firstSceIP
	 * 				SCE address to be set in ini file
	 * @throws Exception
	 * 			if any error occur
	 */
	private void configureDBDeviceToSite(String firstSceIP) throws Exception
	{
		/* tries to connect to CM up to CM_TRIALS times,
		 * waiting 100 ms after each attempt
		 */
		SessionObject cmSession = null;
		
		Policy policy = getPolicyToApply();
		
		int cmTrialsCounter = 0;
		
		// Up to 30 attempts with a 100 ms sleep after each, including the successful one, for a
		// worst case of about 3 s plus login time. The session is only a reachability probe and is
		// logged out at once. The ini update below runs even if no session was obtained.
		while ((cmSession == null) && (cmTrialsCounter < CM_TRIALS))
		{
		 
			try {
					cmSession = ActionUtilities.getCMSessionObject("config", cmDevice.getAddress().getAddress(), 
		            		cmDevice.getUserName(), cmDevice.getPassword());
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			cmTrialsCounter++;
			
			Thread.sleep(100L);
		}		
		if(cmSession != null)
		{
			cmSession.logout();
		}
		
		PolicyAPI.updateValuesIni(cmDevice.getAddress().getAddress(), firstSceIP, policy);
		
		//Add the DB to the reporter.
        Preferences repPrefs  = ReporterPlugin.getDefault().getPluginPreferences();
        ArrayList list = DatabasesPreferencePage.decodePrefString(repPrefs.getString("reporter.databases.list"));
        
        String dbUrl = dbDevice.getUrl();
        // Every occurrence of "apricot" in the URL is replaced.
        String  demoDbUrl = dbUrl.replace("apricot", "demoDb");
        
      	DbServer demoDbServer = new DbServer(dbDevice.getDriver(), demoDbUrl, 
        										dbDevice.getUser(), dbDevice.getPassword(),
        										false);
	    DbServer dbServer = new DbServer(dbDevice.getDriver(), dbDevice.getUrl(), 
	    				    			dbDevice.getUser(), dbDevice.getPassword(),
	    				    			true);
	    
	    //Set the current Database server
	    ReporterPlugin plugin = ReporterPlugin.getDefault();
	    plugin.getDatabasesManager().setCurrentDBServer(null, dbServer);

	    //Add two DB servers (regular and demo) to the list
	    if( !list.contains(dbServer) ){
            list.add(dbServer);
            repPrefs.setValue("reporter.databases.list", encodePrefString(list));
            repPrefs.setValue("reporter.databases.current", encodeDBString(dbServer));    
        }	    
        if( !list.contains(demoDbServer) ){
            list.add(demoDbServer);
            repPrefs.setValue("reporter.databases.list", encodePrefString(list));   
        }

        //Save preferences
	    ReporterPlugin.getDefault().savePluginPreferences(); 
	}
	
	/**
	 * Add a non-mapped bucket that will be used for un-mapped SCE ranges
	 * @param session
	 *				SessionObject that will be used to configure sce device
	 * @throws InstanceNotFoundException
	 * @throws MBeanException
	 * @throws ReflectionException
	 */
	private void setSCEAnonymousGroup(SessionObject session) throws 
		InstanceNotFoundException, MBeanException, ReflectionException{
		
		 String methodName = "PRT_addUnmappedRange";
		 String[] keys = { "ipRange", "ipMask", "tcid", "name", "enableAging" };
		 Object[] values = { 0, 0, 0, "ExperimentalFeature", true };
		 Arguments args = new Arguments(keys, values);
		 
		 // Runs once per SCE, after its RDR destinations are set.
		 session.invoke(MBeanNames.FUNCTIONALITY, 
				 methodName, 
				 new Object[] { args }, 
				 new String[] { Arguments.class.getName() });
		
	}
	
	/**
	 * Verifies all configuration actions performed on devices
	 * @throws Exception
	 */
	private void verifyDevicesConfiguredCorrectly() throws Exception{
		boolean cmInstallationSkipped = cmDevice == null;
		boolean smInstallationSkipped = smDevice == null;
		//Wake up SCE's RDR client
    	for (SEDevice sceDevice : sceDevices) {
    		SessionObject sessionObj = ActionUtilities.getSessionObject(
    				"RDR Testing Session",
    				sceDevice.getAddress().getAddress(),
    				sceDevice.getUserName(), sceDevice.getPassword());


    		String methodName = "RDR_attemptReconnectAll";
    		sessionObj.invoke(MBeanNames.FUNCTIONALITY, methodName, null,
    				null);
    		// Only the status from the last of the five trials is logged. Each trial sleeps 2 s,
    		// so the test takes about 10 s per SCE.
    		int cmRDRConnectionStatus = 0;
    		int smRDRConnectionStatus = 0;
    		for (int trials = 0; trials < NUMBER_OF_TEST_TRIALS; trials++) {
    			if (!smInstallationSkipped) {
    				smRDRConnectionStatus = checkDeviceConnectivityStatus(
    						sessionObj, smDevice.getAddress().getAddress(),
    						SM_RDR_DESTINATION_PORT);
    			}
    			if (!cmInstallationSkipped) {
    				cmRDRConnectionStatus = checkDeviceConnectivityStatus(
    						sessionObj, cmDevice.getAddress().getAddress(),
    						CM_RDR_DESTINATION_PORT);
    			}
    			Thread.sleep(2000L);
    		}

    		if (!cmInstallationSkipped) {
    			logConnectivityStatus(cmRDRConnectionStatus,"CM");
    		}
    		if (!smInstallationSkipped) {
    			logConnectivityStatus(smRDRConnectionStatus, "SM");
    		}
    		sessionObj.logout();
    	}
	}
	
	/**
	 * Checks device's RDR connectivity status
	 * @param session
	 * 			used to get status of the RDR destination
	 * @param deviceIp
	 * 			Device's IP
	 * @param devicePort
	 * 			Device's port 
	 * @return Device's RDR connectivity status
	 * @throws InstanceNotFoundException
	 * @throws MBeanException
	 * @throws ReflectionException
	 */
	private int checkDeviceConnectivityStatus(SessionObject session,
			String deviceIp, int devicePort) throws InstanceNotFoundException,
			MBeanException, ReflectionException {
		
		String methodName = "RDR_getDestinationStatusByName";
		String[] keys = { "argHostName", "argPort" };
		Object[] values = { deviceIp, devicePort };
				
	    Arguments args = new Arguments(keys, values);
				
	    Object obj = session.invoke(MBeanNames.FUNCTIONALITY, methodName, 
	    		new Object[]{args}, new String[]{Arguments.class.getName()});
	    
	    args = new Arguments((Object[])obj);
	    boolean connectionExists = args.getAsBoolean("exists");
	    boolean connectionStatus = args.getAsBoolean("connected");
	    boolean isConnectionActive  = args.getAsBoolean("active");
	    
	    // Exists but not connected also maps to DOWN, through the final return.
	    if (connectionExists == false){
	    	return RDR_CONNECTION_DOWN;
	    } else if (connectionStatus == true && isConnectionActive == false){
	    	return RDR_CONNECTION_UP;
	    } else if ( connectionStatus == true && isConnectionActive == true){
	    	return RDR_CONNECTION_ACTIVE;
	    }  

	    return RDR_CONNECTION_DOWN;
	}
	
	/**
	 * Logs devices configuration to output page
	 * @param deviceStatus
	 * 			Device's RDR connectivity status
	 * @param deviceName
	 * 			Name of the device type
	 */
	private void logConnectivityStatus(int deviceStatus, String deviceName) {
	switch (deviceStatus) {
		case RDR_CONNECTION_UP:
			log("SCE-" + deviceName + " Connection Is Up",
					0);
			break;
		case RDR_CONNECTION_ACTIVE:
			log("SCE-" + deviceName + " Connection Is Up And Active",
					0);
			break;
		// Any status other than UP or ACTIVE is logged as down with warning severity (1). UP and
		// ACTIVE are logged at info severity (0).
		default:
			log("SCE-" + deviceName + " Connection Is Down",
					1);
			break;
		}
	}
	
	/**
	 * Return list of IPs of the SCEs already present in the site xml instance.
	 * @return			list of SCEs Ips
	 */
	private ArrayList<String> getListOfSCEIPs(EList<Object> deviceList) {
		ArrayList<String> sceIPs = new ArrayList<String>();
		for (Object device : deviceList) {
			if (device instanceof SEDevice){
				sceIPs.add(((SEDevice)device).getAddress().getAddress());
			}
		}
		return sceIPs;
	}
	
	/**
	 * Servers are joined with DBSEP only between entries. An empty list gives "".
	 */
	private static String encodePrefString(ArrayList<DbServer> dbList){
	       StringBuilder result  = new StringBuilder("");
	       int dbListSize = dbList.size();
	        
	        //encode servers
	        for(int i = 0; i < dbListSize; i++)
	        {
	            DbServer db = dbList.get(i);
	            String dbString = encodeDBString(db);
	            
	            //add separator
	           if(i > 0)
	           {
	            	result.append(DBSEP);
	           }
	            
	            //add server
	            result.append(dbString);
	        }
	        
	        return result.toString();        
	}
	/**
	 * Every attribute, including the last, is followed by ATTSEP. For example, driver d, url u,
	 * user x and password p give "d;#!;u;#!;x;#!;p;#!;". A null server gives "".
	 */
	private static String encodeDBString(DbServer db)
	{
	    if(db == null)
	    {
	        return "";
	    }
	    
	    StringBuilder dbString  = new StringBuilder("");
	    
	    //add attributes
	    dbString.append(db.getDriver()).append(ATTSEP);
	    dbString.append(db.getUrl()).append(ATTSEP);
	    dbString.append(db.getUser()).append(ATTSEP);
	    dbString.append(db.getPassword()).append(ATTSEP);
	    
	    return dbString.toString();
	}
	

	/**
	 * Deletes all RDR destinations from the device 
	 * @param session
	 * 			SessionObject of the device to configure 
	 * @throws Exception
	 * 			if unable to delete RDR destination
	 */
	private void deleteAllRdrDestinations(SessionObject session) throws Exception {
		String methodName = "RDR_deleteAllDestinationsCfg";

		session.invoke(MBeanNames.FUNCTIONALITY, methodName, null, null);

	}
	
	private void deleteRdrDestination(SessionObject session, String ip, long port) throws
		Exception {
		String methodName = "RDR_deleteDestinationCfg";

		session.invoke(MBeanNames.FUNCTIONALITY, methodName, new Object[] { ip, port },
				new String[] { String.class.getName(), Long.class.getName() });
	}

	/**
	 * Sets device as a RDR destination
	 * @param session
	 * 			SessionObject of the device to configure 
	 * @param ip
	 * 			Manager's IP
	 * @param port
	 * 			Manager's RDR port
	 * @throws Exception
	 * 			if any configuration error occur
	 */
	private void setDeviceAsRdrDestination(SessionObject session, String ip, int port, 
				long[] categories, long[] priorities) throws Exception {

		String methodName = "RDR_setDestinationCategoryCfg";
		String[] keys = { "argHostName", "argPort", "argCategories",
				"argPriorities" };
		Object[] values = { ip, port, categories,
				priorities };
	
        Arguments args = new Arguments(keys, values);
		// Removing any existing destination for this ip/port first lets the set call replace it
		// rather than collide with it.
		deleteRdrDestination(session, ip, port);
		session.invoke(MBeanNames.FUNCTIONALITY, methodName, 
				new Object[] { args }, new String[] { Arguments.class.getName() });
	}
	

	/**
	 * PRESERVE_EXISTING reads the policy from the first SCE in sceDevices, and yields null when
	 * there is none. Any unhandled ServiceConfig value yields null, which is passed on to
	 * updateValuesIni.
	 */
	private Policy getPolicyToApply() throws Exception
	{
		Policy policy = null;
		
		switch (serviceConfig) {
		
		case APPLY_DEFAULT:
			policy = getPolicy(DEFAULT_POLICY_NAME, true);
			break;
		//Existing policy from old SCE
		case PRESERVE_EXISTING:
			if (sceDevices.isEmpty())
				break;
			SEDevice seDevice = sceDevices.get(0); 
			
			SessionObject session = ActionUtilities.getSessionObject("DeviceConfig Session",
					seDevice.getAddress().getAddress(),
					seDevice.getUserName(),
					seDevice.getPassword());
			
			Connection connection = new Connection(session);
			
			policy = PolicyAPI.retrievePolicy(connection);
			session.logout();
			
			break;
		case APPLY_FROM_FILE:
			policy = getPolicy(pqbFileName, false);
			break;
		default:
			policy = null;
		}
		
		return policy;	
	}
	
	/**
	 * Get PQB from default or custom location
	 * @return PQB policy or NULL if none exists
	 * @throws ImportExportException 
	 * 			if import or export error occur
	 * @throws IOException 
	 * 			if i/o operation fails
	 */
	private static synchronized Policy getPolicy(String name,
			boolean isDefault) throws ImportExportException, IOException {
		
		if (isDefault) {
			Policy policy = UpgradePolicyCache.getInstance().getPolicy(
					DEFAULT_POLICY_NAME);
			if (policy == null) {
				policy = PolicyAPI.loadDefaultPolicy();

				UpgradePolicyCache.getInstance().put(DEFAULT_POLICY_NAME, policy);
			}
			return policy;
		}

		Policy policy = UpgradePolicyCache.getInstance().getPolicy(name);
		if (policy == null) {
			policy = PolicyAPI.loadPolicy(new File(name));
			UpgradePolicyCache.getInstance().put(name, policy);
		}
		return policy;
	}
	
	

	
	private void log(String message, int severity) {
		outputPage.setText(message, severity);

		// Severity 0 goes to the console as info, 1 as a warning, and any other value as an error.
		// The output page receives the raw value.
		switch (severity) {
		case 0:
			ConsolePlugin.getDefault().writeInfoMessageToConsole(message);
			break;
		case 1:
			ConsolePlugin.getDefault().writeWarningMessageToConsole(message);
			break;
		default:
			ConsolePlugin.getDefault().writeErrorMessageToConsole(message);
			break;
		}
	}
	
	@Override
	public String toString() {
		return "Device Configuration Job";
	}
}
