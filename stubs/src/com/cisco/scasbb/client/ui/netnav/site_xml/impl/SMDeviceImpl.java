/*
 * Stand-in for the console's site model (outside code that can't be had): a subscriber manager device (type "SM").
 */
package com.cisco.scasbb.client.ui.netnav.site_xml.impl;

import com.cisco.scasbb.client.ui.netnav.site_xml.SMDevice;

public class SMDeviceImpl extends DeviceImpl implements SMDevice {
}
