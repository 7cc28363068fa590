/*
 * Stand-in for the policy library's aggregated global controllers array (outside code that can't
 * be had): the bandwidth of each global controller of one direction, one per link.
 */
package com.pcube.apps.engage.policy;

public class GlobalControllers {
	private long[] bw;

	GlobalControllers(int count) {
		bw = new long[count];
	}

	public void setBW(int index, long value) {
		bw[index] = value;
	}

	/** Reads the comma separated form toString writes. */
	void read(String text) {
		String[] parts = text.split(",");
		bw = new long[parts.length];
		for (int i = 0; i < parts.length; i++)
			bw[i] = Long.parseLong(parts[i].trim());
	}

	@Override
	public String toString() {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < bw.length; i++)
			b.append(i == 0 ? "" : ",").append(bw[i]);
		return b.toString();
	}
}
