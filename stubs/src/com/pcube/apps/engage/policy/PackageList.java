/*
 * Stand-in for the policy library's package list (outside code that can't be had): the packages of
 * a policy by index, and which of them serve default and unknown subscribers.
 */
package com.pcube.apps.engage.policy;

import java.util.ArrayList;
import java.util.List;

public class PackageList {
	final List<Package> items = new ArrayList<Package>();
	int defaultIndex;
	int unknownIndex;

	public int getDefaultPackageIndex() {
		return defaultIndex;
	}

	public int getUnknownSubscriberPackageIndex() {
		return unknownIndex;
	}

	public Package getAt(int index) {
		return items.get(index);
	}

	Package add(String name) {
		Package pack = new Package(name, items.size());
		items.add(pack);
		return pack;
	}

	@Override
	public String toString() {
		StringBuilder b = new StringBuilder("packages: default=" + defaultIndex + "; unknownSubscriber=" + unknownIndex + "\n");
		for (Package p : items)
			b.append(p);
		return b.toString();
	}
}
