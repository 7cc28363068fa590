/*
 * Stand-in for the anonymous-group library's group (outside code that can't be had): one
 * anonymous group of an SCE as AnonymousGroupAction read it from the device.
 */
package com.cisco.scasbb.client.ui.engage.AnonymGroup;

public class AnonymousGroup {
	private final String groupName, ipAddress, ipMask, scmpName;
	private final int templateIndex;
	private final long pid;

	/**
	 * @param scmpName the manager name, or the SCE's reason when a create was refused
	 */
	public AnonymousGroup(String groupName, String ipAddress, String ipMask,
			int templateIndex, String scmpName, long pid) {
		this.groupName = groupName;
		this.ipAddress = ipAddress;
		this.ipMask = ipMask;
		this.templateIndex = templateIndex;
		this.scmpName = scmpName;
		this.pid = pid;
	}

	public String getGroupName() {
		return groupName;
	}

	/** The range's address, dotted. */
	public String getIpAddress() {
		return ipAddress;
	}

	/** The range's mask, dotted. */
	public String getIpMask() {
		return ipMask;
	}

	/** The prefix length of the mask (255.255.255.0 gives 24). */
	public int getCalculateMaskId() {
		return ipMask == null ? 0 : Long.bitCount(AnonymousGroupAction.toLong(ipMask));
	}

	public int getTemplateIndex() {
		return templateIndex;
	}

	/** The manager name, or the SCE's refusal reason for a refused create. */
	public String getScmpName() {
		return scmpName;
	}

	public long getPid() {
		return pid;
	}
}
