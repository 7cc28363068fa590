/*
 * Bundle activator that keeps its single instance in a static field: the constructor publishes it
 * and stop clears it, so getDefault returns null before construction and after stop. It also
 * resolves images under the bundle's icons folder.
 */
package com.cisco.scasbb.client.ui.policy_contribution;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The bundle's activator.
 */
public class PolicyContribPlugin extends AbstractUIPlugin {
	public static final String PLUGIN_ID = "com.cisco.scasbb.client.ui.policy_contribution"; //$NON-NLS-1$

	private static PolicyContribPlugin plugin;

	public PolicyContribPlugin() {
		plugin = this;
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		plugin = null;
		super.stop(context);
	}

	public static PolicyContribPlugin getDefault() {
		return plugin;
	}

	/**
	 * @param name file name under the bundle's icons folder
	 */
	public ImageDescriptor getImageDescriptor(String name) {
		// A name of "add.gif" is looked up as "icons/add.gif" inside this bundle.
		return imageDescriptorFromPlugin(PLUGIN_ID, "icons/" + name); //$NON-NLS-1$
	}
}
