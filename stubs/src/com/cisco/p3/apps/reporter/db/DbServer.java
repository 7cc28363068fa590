// Stand-in for the reporter's database server description (outside code that can't be had):
// a JDBC driver, URL, user and password.
package com.cisco.p3.apps.reporter.db;

import java.util.Objects;

public class DbServer {
	private final String driver, url, user, password;

	public DbServer(String driver, String url, String user, String password) {
		this.driver = driver;
		this.url = url;
		this.user = user;
		this.password = password;
	}

	/**
	 * @param regular true for the regular database, false for the demo one; the stand-in treats
	 *        both alike and it is not part of equals
	 */
	public DbServer(String driver, String url, String user, String password, boolean regular) {
		this(driver, url, user, password);
	}

	public String getDriver() {
		return driver;
	}

	public String getUrl() {
		return url;
	}

	public String getUser() {
		return user;
	}

	public String getPassword() {
		return password;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof DbServer))
			return false;
		DbServer d = (DbServer) o;
		return Objects.equals(driver, d.driver) && Objects.equals(url, d.url)
				&& Objects.equals(user, d.user) && Objects.equals(password, d.password);
	}

	@Override
	public int hashCode() {
		return Objects.hash(driver, url, user, password);
	}
}
