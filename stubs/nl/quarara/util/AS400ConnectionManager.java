// Stand-in for the util library's AS400ConnectionManager.
package nl.quarara.util;

import com.ibm.as400.access.AS400;

public class AS400ConnectionManager {
	private static final AS400ConnectionManager instance = new AS400ConnectionManager();
	private AS400 as400;

	public static AS400ConnectionManager instance() {
		return instance;
	}

	public AS400 getConnection(String system, String user, String password) {
		if (as400 == null) {
			as400 = new AS400(system, user, password);
		}
		return as400;
	}

	public void disconnectAll() {
		as400 = null;
	}
}
