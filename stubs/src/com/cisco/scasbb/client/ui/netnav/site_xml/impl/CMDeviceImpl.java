/*
 * Stand-in for the console's site model (outside code that can't be had): a collection manager device (type "CM").
 */
package com.cisco.scasbb.client.ui.netnav.site_xml.impl;

import com.cisco.scasbb.client.ui.netnav.site_xml.CMDevice;

public class CMDeviceImpl extends DeviceImpl implements CMDevice {
}
