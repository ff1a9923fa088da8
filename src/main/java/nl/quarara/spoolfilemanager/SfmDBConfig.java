/*
 * Reads the database URL, user and password from JVM system properties on each call, null when
 * unset; login() returns the three in that order.
 */
package nl.quarara.spoolfilemanager;

public class SfmDBConfig {
	public static String getURL() {
		return System.getProperty("sfm.db.url");
	}

	public static String getUser() {
		return System.getProperty("sfm.db.user");
	}

	public static String getPassword() {
		return System.getProperty("sfm.db.password");
	}

	public static String[] login() {
		return new String[] {getURL(), getUser(), getPassword()};
	}
}
