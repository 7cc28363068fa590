/*
 * Stand-in for the console's policy editor input (outside code that can't be had): names a policy
 * held in memory so that the policy editor stand-in can show it. Two inputs are equal when they
 * hold the same policy object.
 */
package com.cisco.scasbb.client.ui.engage.editor;

import com.pcube.apps.engage.policy.Policy;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IPersistableElement;

public class PolicyEditorInput implements IEditorInput {

	private final String name;
	private final Policy policy;

	public PolicyEditorInput(String name, Policy policy) {
		this.name = name;
		this.policy = policy;
	}

	public Policy getPolicy() {
		return policy;
	}

	public String getName() {
		return name;
	}

	public String getToolTipText() {
		return name;
	}

	public boolean exists() {
		return false;
	}

	public ImageDescriptor getImageDescriptor() {
		return null;
	}

	public IPersistableElement getPersistable() {
		return null;
	}

	public <T> T getAdapter(Class<T> adapter) {
		return null;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof PolicyEditorInput && ((PolicyEditorInput) obj).policy == policy;
	}

	@Override
	public int hashCode() {
		return System.identityHashCode(policy);
	}
}
