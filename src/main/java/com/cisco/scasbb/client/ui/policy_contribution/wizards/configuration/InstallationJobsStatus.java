/*
 * Carries flags telling which installation jobs were cancelled: one for the CM, one for the SM,
 * and a list with one entry per SCE. The constructor sets every value and no method changes them.
 */
package com.cisco.scasbb.client.ui.policy_contribution.wizards.configuration;

import java.util.ArrayList;

/**
 * Tells which installation jobs of the console's installation flow were cancelled.
 */
public class InstallationJobsStatus {

	private final boolean cmCancelled;
	private final boolean smCancelled;
	private final ArrayList<Boolean> sceCancelled;

	/**
	 * @param cmCancelled whether the CM installation was cancelled
	 * @param smCancelled whether the SM installation was cancelled
	 * @param sceCancelled one flag per SCE, in device order
	 */
	public InstallationJobsStatus(boolean cmCancelled, boolean smCancelled, ArrayList<Boolean> sceCancelled) {
		this.cmCancelled = cmCancelled;
		this.smCancelled = smCancelled;
		this.sceCancelled = sceCancelled;
	}

	public boolean isCmInstallationCancelled() {
		return cmCancelled;
	}

	public boolean isSmInstallationCancelled() {
		return smCancelled;
	}

	/**
	 * Returns the same list the constructor received, so a change made through it is seen by every
	 * holder.
	 */
	public ArrayList<Boolean> isSceInstallationCancelled() {
		return sceCancelled;
	}
}
