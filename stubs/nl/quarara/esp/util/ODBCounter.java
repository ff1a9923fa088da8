// Stand-in for esp's ODBCounter.
package nl.quarara.esp.util;

import java.util.Map;

public interface ODBCounter {
	long count(String filter, Map parameters) throws Exception;
}
