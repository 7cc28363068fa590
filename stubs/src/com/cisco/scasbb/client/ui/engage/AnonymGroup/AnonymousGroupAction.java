/*
 * Stand-in for the anonymous-group library's actions (outside code that can't be had): lists,
 * creates and deletes the anonymous groups of an SCE through SessionObject.invoke (the PRT_*
 * operations). Addresses and masks are dotted IPv4 text here and unsigned 32-bit numbers on the
 * device.
 */
package com.cisco.scasbb.client.ui.engage.AnonymGroup;

import com.pcube.management.common.MBeanNames;
import com.pcube.management.framework.client.SessionObject;
import com.pcube.management.framework.functionality.Arguments;

import java.util.ArrayList;
import java.util.List;

import javax.management.MBeanException;

public class AnonymousGroupAction {
	/** The pid that starts a walk, and that the SCE answers when there is no next group. */
	static final long NO_PID = 0xFFFFFFFFL;

	/**
	 * Reads the groups the SCE holds after the group gid (0xFFFFFFFF: all of them).
	 * 
	 * @return the groups, empty when session is null or the SCE fails
	 */
	public List<AnonymousGroup> refreshGroups(SessionObject session, long gid) {
		List<AnonymousGroup> groups = new ArrayList<AnonymousGroup>();
		if (session == null)
			return groups;
		try {
			long pid = gid;
			while (true) {
				Arguments a = new Arguments((Object[]) call(session,
						"PRT_getNextUnmappedGroup", Long.valueOf(pid)));
				pid = a.getAsLong("foundPid").longValue();
				if (pid == NO_PID)
					break;
				groups.add(new AnonymousGroup(a.getAsString("name"),
						toDotted(a.getAsLong("ipRange").longValue()), toDotted(a
								.getAsLong("ipMask").longValue()), a.getAsInteger(
								"tcid").intValue(), a.getAsString("managerName"), pid));
			}
		} catch (Exception e) {
			e.printStackTrace();
			groups.clear();
		}
		return groups;
	}

	/**
	 * Creates a group on the SCE.
	 * 
	 * @return the created group, or a group with an empty name and the reason in getScmpName
	 *         when the SCE refuses it (or it cannot be sent)
	 */
	public AnonymousGroup createGroup(SessionObject session, String name, String ip,
			String mask, int templateIndex, Boolean aging, String managerName) {
		try {
			long range = toLong(ip), ipMask = toLong(mask);
			Arguments args = new Arguments(new String[] { "ipRange", "ipMask", "tcid",
					"name", "enableAging", "managerName" }, new Object[] {
					Long.valueOf(range), Long.valueOf(ipMask),
					Integer.valueOf(templateIndex), name, aging, managerName });
			Long pid = (Long) call(session, "PRT_addUnmappedRange", args);
			return new AnonymousGroup(name, toDotted(range), toDotted(ipMask),
					templateIndex, managerName, pid.longValue());
		} catch (MBeanException e) {
			return new AnonymousGroup("", ip, mask, templateIndex, e.getMessage(), NO_PID);
		} catch (Exception e) {
			return new AnonymousGroup("", ip, mask, templateIndex, e.toString(), NO_PID);
		}
	}

	/** @return true when the SCE deleted the group of that range */
	public boolean deleteGroup(SessionObject session, String ip, String mask) {
		try {
			return ((Boolean) call(session, "PRT_deleteUnmappedRange", Long
					.valueOf(toLong(ip)), Long.valueOf(toLong(mask)))).booleanValue();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/** Deletes all groups of the SCE. */
	public void deleteGroups(SessionObject session) {
		try {
			call(session, "PRT_deleteAllUnmappedRanges");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Invokes a functionality operation, the signature taken from the parameters. */
	static Object call(SessionObject session, String operation, Object... params)
			throws Exception {
		String[] signature = new String[params.length];
		for (int i = 0; i < params.length; i++)
			signature[i] = params[i].getClass().getName();
		return session.invoke(MBeanNames.FUNCTIONALITY, operation, params, signature);
	}

	/** Dotted IPv4 text to an unsigned 32-bit number. */
	public static long toLong(String dotted) {
		String[] parts = dotted.trim().split("\\.");
		if (parts.length != 4)
			throw new IllegalArgumentException("Not an IPv4 address: " + dotted);
		long value = 0;
		for (String part : parts) {
			int b = Integer.parseInt(part);
			if (b < 0 || b > 255)
				throw new IllegalArgumentException("Not an IPv4 address: " + dotted);
			value = value << 8 | b;
		}
		return value;
	}

	static String toDotted(long value) {
		return (value >> 24 & 255) + "." + (value >> 16 & 255) + "." + (value >> 8 & 255)
				+ "." + (value & 255);
	}
}
