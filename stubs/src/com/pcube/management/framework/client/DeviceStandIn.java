/*
 * Stand-in for the SCE and CM devices (outside code that can't be had): one in-process device per
 * loopback address (127.0.0.0/8), kept for the run; any other address is a host that does not
 * answer. It keeps RDR destinations (in insertion order), anonymous groups, the applied policy and
 * a CM's values.ini, and takes its login, version, connection mode and the anonymous subscribers
 * it has seen from the settings file (system property device.standin.settings, default
 * stubs/device-standin.properties), read once.
 *
 * RDR destination status: "connected" means that a TCP connection to the destination's host and
 * port succeeds within 300 ms, tried at each status query. "active" means connected and first
 * among the connected destinations of one of its categories, ranked by the priority for that
 * category (highest first, ties by insertion order; priority 4294967295 disables a destination
 * for that category). No connection is held between queries, so
 * RDR_attemptReconnectAll has nothing to do.
 */
package com.pcube.management.framework.client;

import com.pcube.management.framework.functionality.Arguments;
import com.pcube.management.framework.rpc.RpcErrorException;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import javax.management.MBeanException;
import javax.management.ReflectionException;

public class DeviceStandIn {
	/** "No pid": starts the group walk and marks its end. */
	private static final long NONE = 4294967295L;
	private static final Map<String, DeviceStandIn> DEVICES = new HashMap<String, DeviceStandIn>();
	private static Properties settings;

	private final String host;
	private final List<Dest> dests = new ArrayList<Dest>();
	private final TreeMap<Long, Group> groups = new TreeMap<Long, Group>();
	private long nextPid;
	private Object policy;
	private final Properties valuesIni = new Properties();

	private static class Dest {
		String host;
		int port;
		long[] categories, priorities;
	}

	private static class Group {
		long pid, range, mask;
		int tcid;
		String name, manager;
		boolean aging;
	}

	private DeviceStandIn(String host) {
		this.host = host;
	}

	/** The device at host, created on first use; only 127.0.0.0/8 answers. */
	public static synchronized DeviceStandIn at(String host) throws ConnectException {
		String h = host == null ? "" : host.trim();
		long ip = toLong(h);
		if (ip < 0 || (ip >>> 24) != 127)
			throw new ConnectException("Connection timed out: " + h);
		DeviceStandIn d = DEVICES.get(h);
		if (d == null)
			DEVICES.put(h, d = new DeviceStandIn(h));
		return d;
	}

	/** The CM's values.ini. */
	public Properties getValuesIni() {
		return valuesIni;
	}

	boolean login(String user, String password) {
		return user != null && user.equals(setting("user", null)) && password != null
				&& password.equals(setting("password", null));
	}

	synchronized Object invoke(String op, Object[] p) throws MBeanException, ReflectionException {
		switch (op) {
		case "RDR_getNextDestinationCategoryCfg": {
			int i = ((Number) p[0]).intValue();
			if (i < 0 || i >= dests.size()) {
				String reason = "No RDR destination at iterator " + i;
				throw new MBeanException(new RpcErrorException(reason, 1), reason);
			}
			Dest d = dests.get(i);
			return new Arguments(new String[] { "argHostName", "argPort", "argCategories", "argPriorities",
					"argNextItterator", "argIsLast" }, new Object[] { d.host, Integer.valueOf(d.port),
					d.categories.clone(), d.priorities.clone(), Long.valueOf(i + 1),
					Boolean.valueOf(i + 1 == dests.size()) }).toArray();
		}
		case "RDR_setDestinationCategoryCfg": {
			Arguments a = (Arguments) p[0];
			Dest d = new Dest();
			d.host = a.getAsString("argHostName");
			d.port = a.getAsInteger("argPort").intValue();
			d.categories = a.getAsLongArray("argCategories");
			d.priorities = a.getAsLongArray("argPriorities");
			int i = find(d.host, d.port);
			if (i < 0)
				dests.add(d);
			else
				dests.set(i, d);
			return null;
		}
		case "RDR_deleteDestinationCfg": {
			int i = find((String) p[0], ((Number) p[1]).intValue());
			if (i >= 0)
				dests.remove(i);
			return null;
		}
		case "RDR_deleteAllDestinationsCfg":
			dests.clear();
			return null;
		case "RDR_getDestinationStatusByName": {
			Arguments a = (Arguments) p[0];
			int i = find(a.getAsString("argHostName"), a.getAsInteger("argPort").intValue());
			boolean connected = i >= 0 && connects(dests.get(i));
			return new Arguments(new String[] { "exists", "connected", "active" }, new Object[] {
					Boolean.valueOf(i >= 0), Boolean.valueOf(connected),
					Boolean.valueOf(connected && isActive(dests.get(i))) }).toArray();
		}
		case "RDR_attemptReconnectAll":
			return null;
		case "PRT_getNextUnmappedGroup": {
			long pid = ((Number) p[0]).longValue();
			Map.Entry<Long, Group> e = pid == NONE ? groups.firstEntry() : groups.higherEntry(pid);
			if (e == null)
				return new Arguments(new String[] { "foundPid" }, new Object[] { Long.valueOf(NONE) }).toArray();
			Group g = e.getValue();
			return new Arguments(new String[] { "foundPid", "name", "ipRange", "ipMask", "tcid", "managerName",
					"enableAging" }, new Object[] { Long.valueOf(g.pid), g.name, Long.valueOf(g.range),
					Long.valueOf(g.mask), Integer.valueOf(g.tcid), g.manager, Boolean.valueOf(g.aging) }).toArray();
		}
		case "PRT_addUnmappedRange": {
			Group g = new Group();
			if (p.length == 1) {
				Arguments a = (Arguments) p[0];
				g.range = a.getAsLong("ipRange").longValue();
				g.mask = a.getAsLong("ipMask").longValue();
				g.tcid = a.getAsInteger("tcid").intValue();
				g.name = a.getAsString("name");
				g.aging = a.getAsBoolean("enableAging").booleanValue();
				g.manager = a.getAsString("managerName");
			} else {
				g.range = ((Number) p[0]).longValue();
				g.mask = ((Number) p[1]).longValue();
				g.tcid = ((Number) p[2]).intValue();
				g.name = (String) p[3];
				g.aging = ((Boolean) p[4]).booleanValue();
			}
			if (g.manager == null)
				g.manager = "";
			for (Group o : groups.values()) {
				if (o.name.equals(g.name))
					throw refusal("A group named " + g.name + " already exists");
				long m = o.mask & g.mask;
				if ((o.range & m) == (g.range & m))
					throw refusal("The range overlaps the range of group " + o.name);
			}
			g.pid = nextPid++;
			groups.put(Long.valueOf(g.pid), g);
			return Long.valueOf(g.pid);
		}
		case "PRT_deleteUnmappedRange": {
			final long r = ((Number) p[0]).longValue(), m = ((Number) p[1]).longValue();
			return Boolean.valueOf(groups.values().removeIf(g -> g.range == r && g.mask == m));
		}
		case "PRT_deleteAllUnmappedRanges":
			groups.clear();
			return null;
		case "PRT_getAnonymousSubscribers": {
			long r = ((Number) p[0]).longValue(), m = ((Number) p[1]).longValue();
			List<String> found = new ArrayList<String>();
			for (String s : setting(host + ".subscribers", "").split(",")) {
				long a = toLong(s.trim());
				if (a >= 0 && (a & m) == (r & m))
					found.add(s.trim());
			}
			return found.toArray(new String[0]);
		}
		case "LC_getTopologyInfoFields":
			return new Arguments(new String[] { "connectionMode" },
					new Object[] { Integer.valueOf(deviceSetting("connectionMode").trim()) }).toArray();
		case "SYS_getVersion":
			return deviceSetting("version").trim();
		case "POL_applyPolicy":
			policy = p[0];
			return null;
		case "POL_retrievePolicy":
			if (policy == null)
				throw refusal("No policy was applied to " + host);
			return policy;
		default:
			throw new ReflectionException(new NoSuchMethodException(op), "Unknown operation " + op);
		}
	}

	private static MBeanException refusal(String reason) {
		return new MBeanException(new Exception(reason), reason);
	}

	private int find(String h, int port) {
		for (int i = 0; i < dests.size(); i++)
			if (dests.get(i).host.equals(h) && dests.get(i).port == port)
				return i;
		return -1;
	}

	private static boolean connects(Dest d) {
		try (Socket s = new Socket()) {
			s.connect(new InetSocketAddress(d.host, d.port), 300);
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/** See the rule at the top of the file. */
	private boolean isActive(Dest d) {
		for (long c : d.categories) {
			Dest best = null;
			long bestPrio = 0;
			for (Dest o : dests) {
				int k = indexOf(o.categories, c);
				if (k < 0 || o.priorities.length == 0)
					continue;
				long prio = o.priorities[Math.min(k, o.priorities.length - 1)];
				if (prio == NONE)
					continue;
				if ((best == null || prio > bestPrio) && connects(o)) {
					best = o;
					bestPrio = prio;
				}
			}
			if (best == d)
				return true;
		}
		return false;
	}

	private static int indexOf(long[] values, long v) {
		for (int i = 0; i < values.length; i++)
			if (values[i] == v)
				return i;
		return -1;
	}

	/** A dotted IPv4 address as an unsigned 32-bit number, or -1 if it is not one. */
	private static long toLong(String ip) {
		String[] parts = ip.split("\\.");
		if (parts.length != 4)
			return -1;
		long v = 0;
		for (String part : parts) {
			if (!part.matches("\\d{1,3}") || Integer.parseInt(part) > 255)
				return -1;
			v = (v << 8) | Integer.parseInt(part);
		}
		return v;
	}

	/** This device's value of key: the "<ip>.key" override, else the common one. */
	private String deviceSetting(String key) {
		return setting(host + "." + key, setting(key, null));
	}

	private static synchronized String setting(String key, String def) {
		if (settings == null) {
			String path = System.getProperty("device.standin.settings", "stubs/device-standin.properties");
			Properties props = new Properties();
			try (InputStream in = new FileInputStream(path)) {
				props.load(in);
			} catch (IOException e) {
				throw new IllegalStateException("Cannot read the device stand-in settings " + path, e);
			}
			settings = props;
		}
		return settings.getProperty(key, def);
	}
}
