/*
 * Stand-in for the policy library's PolicyAPI (outside code that can't be had): builds the default
 * policies, reads policy files (the text Policy.toString writes), applies a policy to and retrieves
 * it from the SCE stand-in, and records the SCE address in the CM stand-in's values.ini.
 */
package com.pcube.apps.engage;

import com.pcube.apps.engage.common.ApplyException;
import com.pcube.apps.engage.common.ImportExportException;
import com.pcube.apps.engage.policy.Policy;
import com.pcube.management.common.MBeanNames;
import com.pcube.management.framework.client.DeviceStandIn;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

public class PolicyAPI {
	/** The SCE version this library works with. */
	public static final String VERSION = "3.1.6";

	public static Policy loadDefaultPolicy() {
		return Policy.createDefault(false);
	}

	/** Same as the default policy, marked splitFlow=true in its settings. */
	public static Policy loadDefaultSplitFlowPolicy() {
		return Policy.createDefault(true);
	}

	public static Policy loadPolicy(File file) throws ImportExportException {
		String text;
		try {
			text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new ImportExportException("Cannot read policy file " + file + ": " + e, e);
		}
		try {
			return Policy.parse(text);
		} catch (ImportExportException e) {
			throw new ImportExportException(file + ": " + e.getMessage(), e);
		}
	}

	/** Sends a copy of the policy to the SCE, telling the listeners how it goes. */
	public static void applyPolicy(Connection con, Policy policy) throws ApplyException {
		String host = con.session.getHost();
		Engage.notifyListeners("Sending policy to SCE " + host);
		try {
			con.session.invoke(MBeanNames.FUNCTIONALITY, "POL_applyPolicy", new Object[] { policy.copy() },
					new String[] { Object.class.getName() });
		} catch (Exception e) {
			Engage.notifyListeners("SCE " + host + " did not take the policy: " + e.getMessage());
			throw new ApplyException("Failed to apply policy to SCE " + host + ": " + e.getMessage(), e);
		}
		Engage.notifyListeners("Policy applied to SCE " + host);
	}

	/** A copy of the policy the SCE holds. */
	public static Policy retrievePolicy(Connection con) throws ApplyException {
		try {
			Policy held = (Policy) con.session.invoke(MBeanNames.FUNCTIONALITY, "POL_retrievePolicy", null, new String[0]);
			return held.copy();
		} catch (Exception e) {
			throw new ApplyException("Failed to retrieve policy from SCE " + con.session.getHost() + ": " + e.getMessage(), e);
		}
	}

	/**
	 * Records the SCE address (none when null) in the CM's values.ini; the stand-in keeps nothing
	 * of the policy there.
	 */
	public static void updateValuesIni(String cmIp, String sceIp, Policy policy) throws ConnectException {
		Properties ini = DeviceStandIn.at(cmIp).getValuesIni();
		if (sceIp != null)
			ini.setProperty("sce_ip", sceIp);
	}
}
