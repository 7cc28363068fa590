/*
 * Stand-in for the console's site model (outside code that can't be had): an SCE
 * (service control engine) device.
 */
package com.cisco.scasbb.client.ui.netnav.site_xml;

public interface SEDevice extends Device {
}
