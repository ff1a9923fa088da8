// Stand-in for the vegas suite.
package nl.quarara.vegas.suite;

import java.util.ArrayList;
import java.util.List;

public class Suite {
	private static final List<SuiteEventListener> listeners = new ArrayList<>();

	public static void addSettingsReloadedListener(SuiteEventListener listener) {
		listeners.add(listener);
	}

	public static void reloadSettings() {
		listeners.forEach(listener -> listener.onEvent("settingsReloaded"));
	}
}
