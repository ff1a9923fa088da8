// Stand-in for jsql's DBConnectionPool.
package nl.quarara.jsql.sql;

import java.sql.*;
import java.util.HashMap;
import java.util.Map;

public class DBConnectionPool {
	private static final Map<String, Connection> connections = new HashMap<>();

	public static synchronized Connection getConnection(String url, String user, String password) throws SQLException {
		if (!connections.containsKey(url + user)) {
			connections.put(url + user, DriverManager.getConnection(url, user, password));
		}
		return connections.get(url + user);
	}

	public static synchronized void disconnectAllPools() {
		for (Connection connection : connections.values()) {
			try {
				connection.close();
			} catch (SQLException e) {
			}
		}
		connections.clear();
	}
}
