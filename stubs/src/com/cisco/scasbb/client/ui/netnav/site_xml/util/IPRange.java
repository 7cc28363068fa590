/*
 * Stand-in for the console's address type (outside code that can't be had): holds a device
 * address as text.
 */
package com.cisco.scasbb.client.ui.netnav.site_xml.util;

public class IPRange {
	private final String address;

	private IPRange(String address) {
		this.address = address;
	}

	public static IPRange createIPRange(String address) {
		return new IPRange(address.trim());
	}

	/** The address text, e.g. "127.0.0.2". */
	public String getAddress() {
		return address;
	}

	public String toString() {
		return address;
	}
}
