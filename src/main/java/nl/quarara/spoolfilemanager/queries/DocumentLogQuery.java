/*
 * Runs filtered DocumentLog queries through one cached ExecutableQuery, adding the administration
 * clause to every filter in fetchData and count. fetchData and isUrlUsed share that query object,
 * so each call overwrites the filter and parameters the previous one set.
 */
package nl.quarara.spoolfilemanager.queries;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import nl.quarara.esp.uiobjects.ODBQuery;
import nl.quarara.esp.util.ODBCounter;
import nl.quarara.esp.util.ODBCounterImpl;
import nl.quarara.jsql.ExecutableQuery;
import nl.quarara.jsql.QueryFactory;
import nl.quarara.spoolfilemanager.db.DocumentLog;
import nl.quarara.spoolfilemanager.db.DocumentLogManager;
import nl.quarara.spoolfilemanager.db.DocumentLogManagerFactory;

public class DocumentLogQuery implements ODBQuery, ODBCounter {

	private static final long serialVersionUID = 5695343227368740333L;

	/**
	 * Condition ANDed onto caller filters; must be non-null, and an empty string means no
	 * restriction.
	 */
	private String administrationClause;

	private ExecutableQuery qry;

	private DocumentLogManager manager = DocumentLogManagerFactory.getInstance();
	private ODBCounter counter = new ODBCounterImpl(manager);

	public DocumentLogQuery(String administrationClause) throws Exception {
		this.administrationClause = administrationClause;
		qry = QueryFactory.create(DocumentLog.class);
		qry.setCacheable(true);
	}

	/**
	 * The caller's filter is wrapped in parentheses so its OR terms stay inside: filter a=1 OR b=2
	 * with clause c=3 becomes (a=1 OR b=2) AND c=3. A null parameter map is replaced by an empty
	 * one.
	 */
	public Collection fetchData(String filter, String order, Map parameters, int maxObjects) throws Exception {
		String filterValue = filter;
		if (administrationClause.length() > 0) {
			if (filterValue == null || filterValue.equals("")) {
				filterValue = administrationClause;
			} else {
				filterValue = "(" + filterValue + ") AND " + administrationClause;
			}
		}
		qry.setFilter(filterValue);
		parameters = parameters == null ? new HashMap() : parameters;
		qry.setParameters(parameters);
		qry.setMaxObjects(maxObjects);
		qry.setOrdering(order);

		return manager.getCollection(qry);
	}

	/**
	 * Checks if a URL is already used in the document log.
	 * @param url the URL to look up
	 * @return true if url already exists in table
	 * @throws Exception
	 */
	public boolean isUrlUsed(String url) throws Exception {
		// Ignores the administration clause, and keeps maxObjects and ordering from the last
		// fetchData call.
		qry.setFilter("url = ?_url");
		Map parameters = new HashMap();
		parameters.put("_url",url);
		qry.setParameters(parameters);
		return manager.getFirstObject(qry) != null;
	}

	public long count(String filter, Map parameters) throws Exception {
		String filterValue = filter;
		if (administrationClause.length() > 0) {
			if (filterValue == null || filterValue.equals("")) {
				filterValue = administrationClause;
			} else {
				filterValue = "(" + filterValue + ") AND " + administrationClause;
			}
		}
		// Parameters go on as given, without the empty-map substitution fetchData does.
		return counter.count(filterValue, parameters);
	}
}
