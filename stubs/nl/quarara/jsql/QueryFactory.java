// Stand-in for jsql's QueryFactory.
package nl.quarara.jsql;

public class QueryFactory {
	public static ExecutableQuery create(Class<?> type) {
		return new ExecutableQuery();
	}
}
