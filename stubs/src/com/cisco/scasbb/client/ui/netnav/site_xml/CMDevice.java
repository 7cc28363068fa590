/*
 * Stand-in for the console's site model (outside code that can't be had): a collection manager device.
 */
package com.cisco.scasbb.client.ui.netnav.site_xml;

public interface CMDevice extends Device {
}
