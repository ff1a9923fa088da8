// Stand-in for the vegas suite's event listener.
package nl.quarara.vegas.suite;

public interface SuiteEventListener {
	void onEvent(String eventType);
}
