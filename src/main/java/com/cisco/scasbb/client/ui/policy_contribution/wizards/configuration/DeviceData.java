/*
 * Holds one device's address and login, with a type byte set apart from the constructors; wizard
 * pages and checks read it through getters. Equality uses only the address and the type, so the
 * same address entered as an SCE and as a CM counts as two devices, while a changed login does not
 * make a new one. hashCode uses the same two fields, keeping hash sets consistent with equals.
 */
package com.cisco.scasbb.client.ui.policy_contribution.wizards.configuration;

/**
 * A device the wizards configure: its address, login and type (0 SCE, 1 CM, 2 reporter).
 */
public class DeviceData {
	private String ip;
	private String userName;
	private String password;
	private byte deviceType;

	public DeviceData(String ip) {
		this.ip = ip;
	}

	public DeviceData(String ip, String userName, String password) {
		this.ip = ip;
		this.userName = userName;
		this.password = password;
	}

	/**
	 * @return whether ip is a dotted IPv4 address, each part 0-255
	 */
	public static boolean isIpValid(String ip) {
		return ip != null
				&& ip.matches("((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)"); //$NON-NLS-1$
	}

	public String getIp() {
		return ip;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public byte getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(byte deviceType) {
		this.deviceType = deviceType;
	}

	/** Equal when address and device type are the same. */
	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof DeviceData))
			return false;
		DeviceData other = (DeviceData) obj;
		return getDeviceType() == other.getDeviceType()
				&& (ip == null ? other.ip == null : ip.equals(other.ip));
	}

	@Override
	public int hashCode() {
		return (ip == null ? 0 : ip.hashCode()) * 31 + getDeviceType();
	}
}
