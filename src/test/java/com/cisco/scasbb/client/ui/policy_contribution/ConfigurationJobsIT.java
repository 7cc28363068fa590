/*
 * Runs the console's Configuration menu entries end to end: the P2P and peering point wizards, the
 * Reporter wizard and Configure Devices. It then checks the results on the SCEs through direct
 * management calls, in the reporter preferences and in the network navigator's default site.
 * Wizards are driven by counting Next presses and by filling visible fields in widget order, so
 * adding or reordering a page or field changes the counts and values here. Each job ends in an
 * output dialog, found by polling the display's shells. Tests run in name order, and g renames the
 * default site, so it stays last.
 */
package com.cisco.scasbb.client.ui.policy_contribution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cisco.p3.apps.reporter.ReporterPlugin;
import com.cisco.scasbb.client.ui.netnav.site_xml.Site;
import com.cisco.scasbb.client.ui.netnav.site_xml.presentation.site_xmlEditorPlugin;
import com.cisco.scasbb.client.ui.policy_contribution.wizards.configuration.OutputWizardPage;
import com.pcube.apps.engage.Connection;
import com.pcube.apps.engage.PolicyAPI;
import com.pcube.management.common.MBeanNames;
import com.pcube.management.framework.client.SessionObject;
import com.pcube.management.framework.functionality.Arguments;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The configuration wizards and the devices configuration job, started from the console's menu. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ConfigurationJobsIT {

	/**
	 * Labels are compared with mnemonic ampersands removed, Show is sent first so the menu is
	 * filled, and the entry runs through later because it opens a modal wizard.
	 */
	static void console(String label) {
		Ui.later(() -> {
			for (MenuItem top : PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell().getMenuBar().getItems())
				if (top.getText().replace("&", "").equals("Configuration")) {
					Menu menu = top.getMenu();
					menu.notifyListeners(SWT.Show, new Event());
					for (MenuItem item : menu.getItems())
						if (item.getText().replace("&", "").equals(label))
							item.notifyListeners(SWT.Selection, new Event());
				}
		});
	}

	/**
	 * Each press waits until Next is enabled.
	 */
	static void next(Shell wizard, int pages) {
		for (int i = 0; i < pages; i++)
			Ui.press(wizard, "Next >");
	}

	/** Waits until the output dialog shows its text, with a non-empty size, holding the line, then gives the dialog. */
	static Shell output(String line) {
		return Ui.until(() -> {
			for (Shell s : Ui.display().getShells())
				if (s.getData() instanceof WizardDialog && ((WizardDialog) s.getData()).getCurrentPage() instanceof OutputWizardPage) {
					Text text = Ui.visible(s, Text.class, new ArrayList<>()).get(0);
					if (text.getText().contains(line) && text.getSize().x > 0 && text.getSize().y > 0)
						return s;
				}
			return null;
		}, "output " + line);
	}

	static Object invoke(String sce, String operation, Object... params) throws Exception {
		// Opens a fresh admin session per call and invokes the named operation on the
		// functionality MBean.
		return new SessionObject("test", sce, "admin", "pcube", 0, false).invoke(MBeanNames.FUNCTIONALITY, operation, params, null);
	}

	static List<String> destinations(String sce) throws Exception {
		List<String> found = new ArrayList<>();
		Arguments dst;
		// Walks the destination list from iterator 0: each reply gives one destination and the
		// next iterator, until argIsLast; the first reply is always added, because the check comes
		// after the body.
		long next = 0;
		do {
			dst = new Arguments((Object[]) invoke(sce, "RDR_getNextDestinationCategoryCfg", next));
			found.add(dst.getAsString("argHostName") + ":" + dst.getAsInteger("argPort"));
			next = dst.getAsLong("argNextItterator");
		} while (!dst.getAsBoolean("argIsLast"));
		return found;
	}

	static String group(String sce) throws Exception {
		return new Arguments((Object[]) invoke(sce, "PRT_getNextUnmappedGroup", 4294967295L)).getAsString("name");
	}

	/**
	 * Device strings of every site named "default site"; empty when there is none.
	 */
	static List<String> defaultSite() {
		List<String> devices = new ArrayList<>();
		for (Site site : site_xmlEditorPlugin.getPlugin().getNetworkNavigatorModel().getSites())
			if ("default site".equals(site.getName()))
				for (Object device : site.getAllDevices())
					devices.add(device.toString());
		return devices;
	}

	@Test
	public void a_p2pWizardConfiguresTheScesWithCmAndReporter() throws Exception {
		console("P2P Traffic Optimization...");
		Shell wizard = Ui.shell("P2P Traffic Optimization");
		// Passes the first page, then enters the two SCEs one per line as SceDevicesPage reads
		// them.
		next(wizard, 1);
		Ui.fill(wizard, "127.0.0.20\n127.0.0.21");
		next(wizard, 1);
		Ui.fill(wizard, "admin", "pcube");
		next(wizard, 1);
		// CM address, user and password.
		Ui.fill(wizard, "127.0.0.22", "admin", "pcube");
		next(wizard, 1);
		Ui.fill(wizard, "127.0.0.1");
		// Reporter database address, then item 2 of the first read-only combo, then four pages
		// passed unchanged.
		Ui.select(wizard, 2);
		next(wizard, 4);
		// Two numeric entries; the policy check below looks for the second, 4000.
		Ui.fill(wizard, "2000", "4000");
		next(wizard, 1);
		Ui.press(wizard, "Finish");
		// An Information dialog has to be acknowledged before the output dialog appears.
		Ui.press(Ui.shell("Information"), "OK");
		Ui.press(output("[PASS]"), "Finish");
		for (String sce : new String[] { "127.0.0.20", "127.0.0.21" }) {
			String policy = invoke(sce, "POL_retrievePolicy").toString();
			// splitFlow=false is the redirect default that SplitFlowModePage starts with.
			assertTrue(policy, policy.contains("Upstream P2P") && policy.contains("4000") && policy.contains("splitFlow=false"));
			// The CM becomes the only RDR destination, on port 33000.
			assertEquals("[127.0.0.22:33000]", destinations(sce).toString());
			assertEquals("Anonymous Group", group(sce));
		}
		assertEquals(1, (int) Ui.until(() -> PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getEditorReferences().length, "the policy editor"));
		// The wizard adds both SCEs and the CM to the default site, in this order.
		assertEquals("[SEDeviceImpl[127.0.0.20], SEDeviceImpl[127.0.0.21], CMDeviceImpl[127.0.0.22]]", defaultSite().toString());
		// The job ends by switching to a perspective whose id contains Reporter.
		Ui.until(() -> PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getPerspective().getId().contains("Reporter"), "the reports");
	}

	@Test
	public void b_peeringPointWizardStopsAnInvalidAddressAndAppliesTheSplitFlowPolicy() throws Exception {
		console("P2P Traffic Optimization in Peering Point...");
		Shell wizard = Ui.shell("P2P Traffic Optimization in Peering Point");
		next(wizard, 1);
		// 300 is beyond an octet, so Next is refused and the page shows the wizard's message; the
		// same page is then filled again.
		Ui.fill(wizard, "127.0.0.300");
		next(wizard, 1);
		assertEquals("IP 127.0.0.300 is invalid", Ui.sync(() -> ((WizardDialog) wizard.getData()).getCurrentPage().getErrorMessage()));
		Ui.fill(wizard, "127.0.0.23");
		next(wizard, 1);
		Ui.fill(wizard, "admin", "pcube");
		// Seven pages are passed to reach the flow mode page.
		next(wizard, 7);
		// Pressing a radio button selects it and fires Selection, which SplitFlowModePage reads.
		Ui.press(wizard, "Split flow mode (asymmetric routing)");
		next(wizard, 1);
		Ui.press(wizard, "Finish");
		Ui.press(Ui.shell("Information"), "OK");
		Ui.press(output("Policy applied"), "Finish");
		assertTrue(invoke("127.0.0.23", "POL_retrievePolicy").toString().contains("splitFlow=true"));
	}

	static Shell reporterWizard(String address) {
		// Passes the first page, enters the database address, picks combo item 2, then passes two
		// more pages.
		console("Reporter...");
		Shell wizard = Ui.shell("Reporter Configuration");
		next(wizard, 1);
		Ui.fill(wizard, address);
		Ui.select(wizard, 2);
		next(wizard, 2);
		Ui.press(wizard, "Finish");
		return wizard;
	}

	@Test
	public void c_reporterWizardSetsTheReporterDatabase() {
		reporterWizard("127.0.0.1");
		Ui.press(output("The reporter configuration ended successfully."), "Finish");
		// Success stores the current database URL with this address, port 3306 and the database
		// apricot.
		assertTrue(ReporterPlugin.getDefault().getPluginPreferences().getString("reporter.databases.current").contains("jdbc:mysql://127.0.0.1:3306/apricot"));
	}

	@Test
	public void d_reporterWizardFailsWhereNoDatabaseAnswers() {
		reporterWizard("127.0.0.30");
		Ui.press(output("The reporter configuration failed."), "Finish");
	}

	@Test
	public void e_configureDevicesSetsTheManagersAsTheOnlyRdrDestinations() throws Exception {
		try (ServerSocket cm = new ServerSocket(33000, 100, InetAddress.getByName("127.0.0.7"))) {
			invoke("127.0.0.5", "RDR_setDestinationCategoryCfg", new Arguments(new String[] { "argHostName", "argPort", "argCategories", "argPriorities" },
					new Object[] { "127.0.0.99", 10000, new long[] { 0 }, new long[] { 100 } }));
			console("Configure Devices");
			Shell out = output("SCE-SM Connection Is Down");
			// One run reports the SM connection down and the CM connection up.
			assertTrue(Ui.sync(() -> Ui.visible(out, Text.class, new ArrayList<>()).get(0).getText()).contains("SCE-CM Connection Is Up And Active"));
			Ui.press(out, "Finish");
		}
		assertEquals("[127.0.0.7:33000, 127.0.0.8:44000]", destinations("127.0.0.5").toString());
		assertEquals("ExperimentalFeature", group("127.0.0.6"));
		assertTrue(ReporterPlugin.getDefault().getPluginPreferences().getString("reporter.databases.list").contains("demoDb"));
	}

	/**
	 * DataSource line shared by the device files below.
	 */
	static final String DATA_SOURCE = "DataSource 127.0.0.1 pqb_admin pqb_admin com.mysql.jdbc.Driver jdbc:mysql://127.0.0.1:3306/apricot";

	/** Runs Configure Devices on a devices file of these lines; gives its output dialog once it holds the line. */
	static Shell configureDevices(String line, String... devices) throws Exception {
		// Writes the lines to a temp file and points the console.devices property at it; the
		// property is restored only after the output holds the line.
		Path file = Files.createTempFile("devices", ".txt");
		Files.write(file, Arrays.asList(devices));
		String saved = System.getProperty("console.devices");
		System.setProperty("console.devices", file.toString());
		try {
			console("Configure Devices");
			return output(line);
		} finally {
			System.setProperty("console.devices", saved);
		}
	}

	@Test
	public void f_configureDevicesTakesThePolicyFromTheFileOrKeepsTheSces() throws Exception {
		String policy = Paths.get("stubs/example-policy.txt").toAbsolutePath().toString();
		PolicyAPI.applyPolicy(new Connection(new SessionObject("test", "127.0.0.26", "admin", "pcube", 0, false)), PolicyAPI.loadPolicy(new File(policy)));
		String[][] runs = { { "APPLY_FROM_FILE", "127.0.0.24" }, { "PRESERVE_EXISTING", "127.0.0.26" } };
		for (String[] run : runs) {
			// File lines: service mode, policy path, site, SCE, CM and data source; unlike e, no
			// listener is opened for the CM here, and the output is expected to show it down.
			Ui.press(configureDevices("SCE-CM Connection Is Down", "service " + run[0], "policy " + policy, "site s", "SCE " + run[1] + " admin pcube",
					"CM 127.0.0.25 admin pcube", DATA_SOURCE), "Finish");
			assertEquals("ExperimentalFeature", group(run[1]));
		}
	}

	@Test
	public void g_configureDevicesWithNoSceAnywhereKeepingThePolicySetsTheCmAndDatabase() throws Exception {
		// Renames the existing default site so defaultSite() afterwards sees only the site this
		// run creates.
		for (Site site : site_xmlEditorPlugin.getPlugin().getNetworkNavigatorModel().getSites())
			if ("default site".equals(site.getName()))
				site.setName("earlier default site");
		Ui.press(configureDevices("Configuration ended.", "service PRESERVE_EXISTING", "site s", "CM 127.0.0.28 admin pcube", DATA_SOURCE), "Finish");
		// With no SCE line, only the CM and the data source are added.
		assertEquals("[CMDeviceImpl[127.0.0.28], DataSourceDeviceImpl[127.0.0.1]]", defaultSite().toString());
	}
}
