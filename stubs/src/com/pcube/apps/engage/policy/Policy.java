/*
 * Stand-in for the policy library's Policy (outside code that can't be had): settings and packages.
 * toString writes the whole policy as readable text and parse reads that text back; the policy
 * editor stand-in shows it and policy files hold it.
 */
package com.pcube.apps.engage.policy;

import com.pcube.apps.engage.common.BWController;
import com.pcube.apps.engage.common.ImportExportException;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class Policy {
	private final PolicySettings settings = new PolicySettings();
	private final PackageList packages = new PackageList();
	/** Not part of the policy text. */
	private final Properties customProperties = new Properties();

	public PolicySettings getPolicySettings() {
		return settings;
	}

	public PackageList getPackageList() {
		return packages;
	}

	public Properties getCustomNonPersistentProperties() {
		return customProperties;
	}

	/**
	 * The default policy: a default package (index 0) and an unknown-subscriber package (index 1),
	 * each with one rule for the default service, and no controllers.
	 */
	public static Policy createDefault(boolean splitFlow) {
		Policy p = new Policy();
		p.settings.splitFlow = splitFlow;
		p.packages.defaultIndex = p.packages.add("Default Package").getPackageIndex();
		p.packages.unknownIndex = p.packages.add("Unknown Subscribers").getPackageIndex();
		for (Package pack : p.packages.items) {
			ServiceRule rule = new ServiceRule(pack);
			rule.setServiceName("Default Service");
			pack.getServiceRuleList().items.add(rule);
		}
		return p;
	}

	/** A copy made through the policy text, as a device keeps or hands back one. */
	public Policy copy() {
		try {
			return parse(toString());
		} catch (ImportExportException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Reads the text toString writes: one "kind: key=value; key=value" line per item; controller
	 * and rule lines belong to the package line above them. Blank lines and # lines are skipped.
	 */
	public static Policy parse(String text) throws ImportExportException {
		Policy p = new Policy();
		Package pack = null;
		int n = 0;
		try {
			for (String line : text.split("\r?\n")) {
				n++;
				line = line.trim();
				if (line.isEmpty() || line.startsWith("#"))
					continue;
				int colon = line.indexOf(':');
				if (colon < 0)
					throw new IllegalArgumentException("no ':'");
				String kind = line.substring(0, colon).trim().split(" ")[0];
				Map<String, String> v = new HashMap<String, String>();
				for (String field : line.substring(colon + 1).split(";")) {
					int eq = field.indexOf('=');
					if (eq < 0 && !field.isBlank())
						throw new IllegalArgumentException("no '=' in \"" + field.trim() + "\"");
					if (eq >= 0)
						v.put(field.substring(0, eq).trim(), field.substring(eq + 1).trim());
				}
				if (!kind.startsWith("package") && !kind.equals("settings") && pack == null)
					throw new IllegalArgumentException(kind + " outside a package");
				switch (kind) {
				case "settings":
					p.settings.read(v);
					break;
				case "packages":
					p.packages.defaultIndex = Integer.parseInt(get(v, "default"));
					p.packages.unknownIndex = Integer.parseInt(get(v, "unknownSubscriber"));
					break;
				case "package":
					pack = p.packages.add(get(v, "name"));
					break;
				case "controller":
					BWController c = pack.getBWControllers().getAt(pack.getBWControllers().addNewBWController());
					c.setName(get(v, "name"));
					c.setDirection(Integer.parseInt(get(v, "direction")));
					c.setCIR(Long.parseLong(get(v, "CIR")));
					c.setPIR(Long.parseLong(get(v, "PIR")));
					c.setAssuranceLevel(Integer.parseInt(get(v, "assuranceLevel")));
					c.setIsSubBWController(Boolean.parseBoolean(get(v, "sub")));
					break;
				case "rule":
					ServiceRule r = new ServiceRule(pack);
					r.setServiceName(get(v, "service"));
					r.setPackageIndex(Integer.parseInt(get(v, "package")));
					r.getDefaultRule().setPreUpBWCIdx(Integer.parseInt(get(v, "upBWC")));
					r.getDefaultRule().setPreDownBWCIdx(Integer.parseInt(get(v, "downBWC")));
					pack.setServiceRule(r);
					break;
				default:
					throw new IllegalArgumentException("unknown line \"" + kind + "\"");
				}
			}
		} catch (Exception e) {
			throw new ImportExportException("Policy text line " + n + ": " + e.getMessage(), e);
		}
		int size = p.packages.items.size();
		if (p.packages.defaultIndex < 0 || p.packages.unknownIndex < 0 || p.packages.defaultIndex >= size
				|| p.packages.unknownIndex >= size)
			throw new ImportExportException("Policy text lacks its default or unknown-subscriber package");
		return p;
	}

	static String get(Map<String, String> v, String key) {
		String value = v.get(key);
		if (value == null)
			throw new IllegalArgumentException("missing " + key);
		return value;
	}

	@Override
	public String toString() {
		return "# policy (controller direction: 1 = upstream, 2 = downstream; controller index -1 = none)\n"
				+ settings + "\n" + packages;
	}
}
