// Stand-in for esp's ODBCounterImpl.
package nl.quarara.esp.util;

import java.util.Map;

import nl.quarara.jsql.DBManager;

public class ODBCounterImpl implements ODBCounter {
	private final DBManager<?> manager;

	public ODBCounterImpl(DBManager<?> manager) {
		this.manager = manager;
	}

	public long count(String filter, Map parameters) throws Exception {
		return manager.count(filter, parameters);
	}
}
