// Stand-in for esp's ODBQuery.
package nl.quarara.esp.uiobjects;

import java.util.Collection;
import java.util.Map;

public interface ODBQuery {
	Collection fetchData(String filter, String order, Map parameters, int maxObjects) throws Exception;
}
