/*
 * Holds credentials and the connection taken from AS400ConnectionManager.instance(); getAs400() is
 * null before login() and after logout(), which only drops this helper's reference.
 */
package nl.quarara.spoolfilemanager.helpers;

import com.ibm.as400.access.AS400;

import nl.quarara.util.AS400ConnectionManager;

public class LoginHelper {
	private final String system;
	private final String user;
	private final String password;
	private AS400 as400;

	public LoginHelper(String system, String user, String password) {
		this.system = system;
		this.user = user;
		this.password = password;
	}

	public void login() {
		as400 = AS400ConnectionManager.instance().getConnection(system, user, password);
	}

	public AS400 getAs400() {
		return as400;
	}

	public void logout() {
		as400 = null;
	}
}
