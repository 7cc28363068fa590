/*
 * Builds the page sequence for a peering-point variant of the P2P optimization wizard. It reuses
 * the page fields of P2pTrafficOptimizationWizard and adds a split-flow page just before the final
 * page. Titles and texts come from message keys looked up once, when the class loads. The
 * flow-mode answer is read from the split-flow page.
 */
package com.cisco.scasbb.client.ui.policy_contribution.wizards.configuration;

import com.cisco.scasbb.client.ui.policy_contribution.PolicyContribPlugin;

/**
 * Wizard used to create a policy using P2P Optimization in PP classification
 * template
 * 
 * 
 */
public class P2pTrafficOptimizationInPeeringPointWizard extends
		P2pTrafficOptimizationWizard {

	private static final String INITIAL_DESCRIPTION = Messages
			.getString("P2pTrafficOptimizationInPeeringPointWizard.INITIAL_DESCRIPTION");
	private static final String INTIAL_BODY_TITLE = Messages
			.getString("P2pTrafficOptimizationInPeeringPointWizard.INTIAL_BODY_TITLE");
	private static final String TITLE = Messages
			.getString("P2pTrafficOptimizationInPeeringPointWizard.TITLE");
	private static final String IMAGE_P2P_OPT_PEER_PATH = "P2P-_b48_blue.gif";
	
	/**
	 * Created only in addPages, so isSplitFlowMode relies on addPages having run first.
	 */
	private SplitFlowModePage splitPage;

	public P2pTrafficOptimizationInPeeringPointWizard() {
		setDefaultPageImageDescriptor(PolicyContribPlugin.getDefault()
				.getImageDescriptor(IMAGE_P2P_OPT_PEER_PATH));
	}

	@Override
	public void addPages() {
		// Pages appear in the order they are added: description, device pages, connection check,
		// then the policy pages.
		DescriptionPage initialPage = new DescriptionPage(this.getTitle(),
				this.getBodyTitle(), this.getDescription());
		this.addPage(initialPage);
		
		scePage = new SceDevicesPage(this.getTitle());
		this.addPage(scePage);
		
		scePasswordPage = new ScePasswordPage(this.getTitle());
		this.addPage(scePasswordPage);
		
		cmPage = new CmDevicePage(this.getTitle());
		this.addPage(cmPage);
		
		reporterPage = new ReporterDevicePage(this.getTitle());
		this.addPage(reporterPage);
		
		devicesConnectionVerificationPage = new DeviceConnectionVerificationPage(this
				.getTitle(), true);
		this.addPage(devicesConnectionVerificationPage);
		
		// The anonymous subscriber page is added without being kept in a field, so this class
		// never reads its values back.
		this.addPage(new AnonymousSubscriberPage(this.getTitle()));
		
		policyDescriptionPage = new PolicyDescriptionPage(this.getTitle());
		this.addPage(policyDescriptionPage);
		
		bandwidthPage = new BandwidthPage(this.getTitle());
		this.addPage(bandwidthPage);
		
		splitPage = new SplitFlowModePage(this
				.getTitle());
		addPage(splitPage);
		
		this.addPage(finalPage);
		
		// Called last, once every page, including the split-flow page, has been added.
		this.setInitialData();
		
	}

	@Override
	protected String getBodyTitle() {
		return INTIAL_BODY_TITLE;
	}

	@Override
	protected String getDescription() {
		return INITIAL_DESCRIPTION;
	}

	@Override
	protected String getTitle() {
		return TITLE;
	}
	
	/**
	 * Gets flow mode
	 * 
	 * @return true if Split Flow Mode is used, false if Redirect Flow Mode is used
	 */
	@Override
	protected boolean isSplitFlowMode(){
		// The answer reflects whatever the split-flow page holds at the time of the call.
		return splitPage.isSplitFlowMode();
	}
}
