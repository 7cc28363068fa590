/*
 * Stand-in for the management library's session (outside code that can't be had): logs in to the
 * in-process device stand-in (DeviceStandIn) at an address and passes operations on to it.
 */
package com.pcube.management.framework.client;

import com.pcube.management.common.MBeanNames;

import java.io.IOException;

import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.ReflectionException;

public class SessionObject {
	private final String name;
	private final String host;
	private DeviceStandIn device;

	/**
	 * Logs in to the device at host. The timeout is not used (the stand-in answers at once) and
	 * one stand-in serves as SCE and as CM, so cm only names the kind of login.
	 * 
	 * @throws java.net.ConnectException if the host does not answer
	 * @throws IOException if the login is refused
	 */
	public SessionObject(String name, String host, String user, String password, int timeout,
			boolean cm) throws IOException {
		this.name = name;
		this.host = host;
		DeviceStandIn d = DeviceStandIn.at(host);
		if (!d.login(user, password))
			throw new IOException("Login refused for user " + user + " at " + host);
		device = d;
	}

	/** Runs an operation on the device; the signature is not checked. */
	public Object invoke(String mbean, String operation, Object[] params, String[] signature)
			throws InstanceNotFoundException, MBeanException, ReflectionException {
		if (device == null)
			throw new IllegalStateException(this + " is logged out");
		if (!MBeanNames.FUNCTIONALITY.equals(mbean))
			throw new InstanceNotFoundException(mbean);
		return device.invoke(operation, params == null ? new Object[0] : params);
	}

	public String getHost() {
		return host;
	}

	public void logout() {
		device = null;
	}

	public String toString() {
		return "SessionObject[" + name + "@" + host + "]";
	}
}
