/*
 * Stand-in for the policy library's list of a package's bandwidth controllers (outside code that
 * can't be had): controllers are found by index or by name.
 */
package com.pcube.apps.engage.common;

import java.util.ArrayList;
import java.util.List;

public class BWControllerArray {
	private final List<BWController> items = new ArrayList<BWController>();

	/** Adds a controller named "BW Controller <index>" and returns its index. */
	public int addNewBWController() {
		items.add(new BWController("BW Controller " + items.size()));
		return items.size() - 1;
	}

	public BWController getAt(int index) {
		return items.get(index);
	}

	public int getIndexOfItem(String name) throws ItemNotFoundException {
		for (int i = 0; i < items.size(); i++)
			if (items.get(i).getName().equals(name))
				return i;
		throw new ItemNotFoundException("No BW controller named \"" + name + "\"");
	}

	/** One indented line per controller, with its index. */
	@Override
	public String toString() {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < items.size(); i++)
			b.append("  controller ").append(i).append(": ").append(items.get(i)).append('\n');
		return b.toString();
	}
}
