/*
 * Stand-in for the management library's MBean names (outside code that can't be had): the name of
 * the device MBean that serves the functionality operations.
 */
package com.pcube.management.common;

public class MBeanNames {
	/** The MBean that serves every operation of the device stand-in. */
	public static final String FUNCTIONALITY = "management:type=Functionality";
}
