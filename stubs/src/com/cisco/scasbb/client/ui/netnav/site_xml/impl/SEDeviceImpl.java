/*
 * Stand-in for the console's site model (outside code that can't be had): an SCE device (type "SCE").
 */
package com.cisco.scasbb.client.ui.netnav.site_xml.impl;

import com.cisco.scasbb.client.ui.netnav.site_xml.SEDevice;

public class SEDeviceImpl extends DeviceImpl implements SEDevice {
}
