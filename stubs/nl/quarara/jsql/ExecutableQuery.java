// Stand-in for jsql's ExecutableQuery.
package nl.quarara.jsql;

import java.util.Map;

public class ExecutableQuery {
	String filter;
	Map parameters;
	String ordering;
	int maxObjects;

	public void setFilter(String filter) {
		this.filter = filter;
	}

	public void setParameters(Map parameters) {
		this.parameters = parameters;
	}

	public void setOrdering(String ordering) {
		this.ordering = ordering;
	}

	public void setMaxObjects(int maxObjects) {
		this.maxObjects = maxObjects;
	}

	public void setCacheable(boolean cacheable) {
	}
}
