/*
 * Shares one DocumentLogManager, created when this class loads.
 */
package nl.quarara.spoolfilemanager.db;

public class DocumentLogManagerFactory {
	private static final DocumentLogManager instance = new DocumentLogManager();

	public static DocumentLogManager getInstance() {
		return instance;
	}
}
