// Stand-in for jsql's connection pool: a connection per url and user.
package nl.quarara.jsql.sql;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class DBConnectionPool {
	private static final Map<String, Connection> connections = new HashMap<String, Connection>();

	public static synchronized Connection getConnection(String url, String user, String password) throws SQLException {
		Connection connection = connections.get(url + " " + user);
		if (connection == null || connection.isClosed()) {
			connection = DriverManager.getConnection(url, user, password);
			connections.put(url + " " + user, connection);
		}
		return connection;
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
