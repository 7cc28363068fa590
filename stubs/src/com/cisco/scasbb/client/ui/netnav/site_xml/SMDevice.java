/*
 * Stand-in for the console's site model (outside code that can't be had): a subscriber manager device.
 */
package com.cisco.scasbb.client.ui.netnav.site_xml;

public interface SMDevice extends Device {
}
