/*
 * Exercises BaseConfigurationWizard's rules directly, without opening its dialog. It checks how
 * setSceDevices reconciles a new address list with the devices already held, and how the CM is
 * made an SCE's RDR destination. The wizard is built on the display thread through Ui.sync. Its
 * private session map and setCmAsRdrDestination are reached by reflection.
 */
package com.cisco.scasbb.client.ui.policy_contribution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.cisco.scasbb.client.ui.policy_contribution.wizards.configuration.BaseConfigurationWizard;
import com.cisco.scasbb.client.ui.policy_contribution.wizards.configuration.DeviceData;
import com.pcube.management.framework.functionality.Arguments;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;

/** The wizard rules the configuration jobs rest on, on a wizard that is not shown. */
public class RulesIT {

	static String ips(BaseConfigurationWizard wizard) {
		return Arrays.toString(Arrays.stream(wizard.getSceDevices()).map(DeviceData::getIp).toArray());
	}

	@Test
	public void sceAddressesAreReconciledAndAnInvalidOneStopsBeforeRemoval() {
		BaseConfigurationWizard wizard = Ui.sync(BaseConfigurationWizard::new);
		wizard.setSceDevices(new String[] { "127.0.0.41", "127.0.0.42" });
		DeviceData kept = wizard.getSceDevices()[1];
		// Going from 41, 42 to 43, 42 keeps the same object for 42, drops 41 and appends 43 after
		// the kept device.
		wizard.setSceDevices(new String[] { "127.0.0.43", "127.0.0.42" });
		assertEquals("[127.0.0.42, 127.0.0.43]", ips(wizard));
		assertSame(kept, wizard.getSceDevices()[0]);
		try {
			// .256 is out of range; the final list shows that 44 was already added before the
			// error, while 43, absent from this list, was not removed.
			wizard.setSceDevices(new String[] { "127.0.0.44", "127.0.0.256" });
			fail();
		} catch (RuntimeException e) {
			assertEquals("IP 127.0.0.256 is invalid", e.getMessage());
		}
		assertEquals("[127.0.0.42, 127.0.0.43, 127.0.0.44]", ips(wizard));
	}

	@SuppressWarnings("unchecked")
	@Test
	public void theCmBecomesTheRdrDestinationAndTheOthersAreDisabled() throws Exception {
		BaseConfigurationWizard wizard = Ui.sync(BaseConfigurationWizard::new);
		ConfigurationJobsIT.invoke("127.0.0.45", "RDR_setDestinationCategoryCfg", new Arguments(new String[] { "argHostName", "argPort",
				"argCategories", "argPriorities" }, new Object[] { "127.0.0.99", 10000, new long[] { 0 }, new long[] { 100 } }));
		wizard.setCMDevice("127.0.0.46", "admin", "pcube");
		((Map<String, Object>) Ui.field(wizard, "sceDevicesSessionObjects")).put("127.0.0.45",
				new com.pcube.management.framework.client.SessionObject("test", "127.0.0.45", "admin", "pcube", 0, false));
		java.lang.reflect.Method set = BaseConfigurationWizard.class.getDeclaredMethod("setCmAsRdrDestination", DeviceData.class);
		set.setAccessible(true);
		set.invoke(wizard, wizard.getCmDevice());
		// The old destination stays listed, and the CM is added on port 33000.
		assertEquals("[127.0.0.99:10000, 127.0.0.46:33000]", ConfigurationJobsIT.destinations("127.0.0.45").toString());
		Arguments disabled = new Arguments((Object[]) ConfigurationJobsIT.invoke("127.0.0.45", "RDR_getNextDestinationCategoryCfg", 0L));
		assertEquals(4294967295L, disabled.getAsLongArray("argPriorities")[0]);
	}
}
