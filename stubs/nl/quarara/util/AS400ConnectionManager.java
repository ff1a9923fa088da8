// Stand-in for the util library's AS400ConnectionManager.
package nl.quarara.util;

import java.util.HashMap;
import java.util.Map;

import com.ibm.as400.access.AS400;

public class AS400ConnectionManager {
	private static final AS400ConnectionManager instance = new AS400ConnectionManager();
	private final Map<String, AS400> connections = new HashMap<String, AS400>();

	public static AS400ConnectionManager instance() {
		return instance;
	}

	public synchronized AS400 getConnection(String system, String user, String password) {
		return connections.computeIfAbsent(system + " " + user, key -> new AS400(system, user, password));
	}

	public synchronized void disconnectAll() {
		for (AS400 as400 : connections.values()) {
			as400.disconnectAllServices();
		}
		connections.clear();
	}
}
