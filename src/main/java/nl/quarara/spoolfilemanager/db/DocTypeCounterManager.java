/*
 * DBManager for DocTypeCounter rows, using the database login read when constructed.
 */
package nl.quarara.spoolfilemanager.db;

import nl.quarara.jsql.DBManager;
import nl.quarara.spoolfilemanager.SfmDBConfig;

public class DocTypeCounterManager extends DBManager<DocTypeCounter> {
	public DocTypeCounterManager() {
		super(DocTypeCounter.class, SfmDBConfig.login());
	}
}
