/*
 * Stand-in for the console's installation flow (outside code that can't be had): "Configure
 * Devices" reads the devices file named by the system property console.devices (the sites file
 * format, plus a line "service APPLY_DEFAULT|PRESERVE_EXISTING|APPLY_FROM_FILE" and a line
 * "policy <policy file, relative to the devices file>"), and runs DevicesConfigurationJob on those
 * devices, with nothing cancelled, its output in an OutputWizardPage in a WizardDialog.
 */
package com.cisco.scasbb.client.ui.console.host;

import com.cisco.scasbb.client.ui.netnav.site_xml.Device;
import com.cisco.scasbb.client.ui.netnav.site_xml.SEDevice;
import com.cisco.scasbb.client.ui.netnav.site_xml.Site;
import com.cisco.scasbb.client.ui.netnav.site_xml.presentation.site_xmlEditorPlugin;
import com.cisco.scasbb.client.ui.policy_contribution.wizards.configuration.DevicesConfigurationJob;
import com.cisco.scasbb.client.ui.policy_contribution.wizards.configuration.InstallationJobsStatus;
import com.cisco.scasbb.client.ui.policy_contribution.wizards.configuration.OutputWizardPage;
import com.cisco.scasbb.upgrade.UpgradeJob;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.jobs.IJobChangeEvent;
import org.eclipse.core.runtime.jobs.JobChangeAdapter;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.ui.PlatformUI;

public class DevicesFile {

	public static void configureDevices() {
		Path file = Paths.get(System.getProperty("console.devices", "stubs/devices.txt")).toAbsolutePath();
		Map<String, String> keyed = new HashMap<String, String>();
		keyed.put("service", "APPLY_DEFAULT");
		keyed.put("policy", "");
		ArrayList<Device> devices = new ArrayList<Device>();
		ArrayList<Boolean> sceCancelled = new ArrayList<Boolean>();
		for (Site site : site_xmlEditorPlugin.readSites(file, keyed))
			for (Object device : site.getAllDevices()) {
				devices.add((Device) device);
				if (device instanceof SEDevice)
					sceCancelled.add(Boolean.FALSE);
			}
		final OutputWizardPage outputPage = new OutputWizardPage("Devices", null);
		DevicesConfigurationJob job = new DevicesConfigurationJob(devices,
				file.resolveSibling(keyed.get("policy")).toString(), UpgradeJob.ServiceConfig.valueOf(keyed.get("service")),
				outputPage, new InstallationJobsStatus(false, false, sceCancelled));
		job.addJobChangeListener(new JobChangeAdapter() {
			public void done(IJobChangeEvent event) {
				outputPage.setConfigurationEnded(event.getResult().isOK());
			}
		});
		Wizard wizard = new Wizard() {
			public boolean performFinish() {
				return true;
			}
		};
		wizard.setWindowTitle("Configure Devices");
		wizard.addPage(outputPage);
		job.schedule();
		new WizardDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), wizard).open();
	}
}
