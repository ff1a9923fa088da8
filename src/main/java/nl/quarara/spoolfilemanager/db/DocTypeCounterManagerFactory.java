/*
 * Shares one DocTypeCounterManager, created when this class loads.
 */
package nl.quarara.spoolfilemanager.db;

public class DocTypeCounterManagerFactory {
	private static final DocTypeCounterManager instance = new DocTypeCounterManager();

	public static DocTypeCounterManager getInstance() {
		return instance;
	}
}
