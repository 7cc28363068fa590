package com.cisco.scasbb.client.ui.policy_contribution.wizards.configuration;

import com.pcube.apps.engage.NotificationListener;

/**
 * Listener of the policy apply: reports each notification through the configuration job, as
 * information.
 */
final class BaseConfigurationWizard$1$2 implements NotificationListener {

	final BaseConfigurationWizard$1 configurationJob;

	BaseConfigurationWizard$1$2(BaseConfigurationWizard$1 job) {
		configurationJob = job;
	}

	public void notify(String message) {
		configurationJob.report(message, 0);
	}
}
