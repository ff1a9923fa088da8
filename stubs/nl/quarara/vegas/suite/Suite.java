// Stand-in for the vegas suite; reloadSettings() is what it does when its settings change.
package nl.quarara.vegas.suite;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Suite {
	private static final List<SuiteEventListener> listeners = new CopyOnWriteArrayList<SuiteEventListener>();

	public static void addSettingsReloadedListener(SuiteEventListener listener) {
		listeners.add(listener);
	}

	public static void reloadSettings() {
		for (SuiteEventListener listener : listeners) {
			listener.onEvent("settingsReloaded");
		}
	}
}
