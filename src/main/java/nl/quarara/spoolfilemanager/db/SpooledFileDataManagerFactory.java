/*
 * One shared SpooledFileData DBManager, built at class load with the database login read then, so
 * set the properties first.
 */
package nl.quarara.spoolfilemanager.db;

import nl.quarara.jsql.DBManager;
import nl.quarara.spoolfilemanager.SfmDBConfig;

public class SpooledFileDataManagerFactory {
	private static final DBManager<SpooledFileData> instance = new DBManager<>(SpooledFileData.class, SfmDBConfig.login());

	public static DBManager<SpooledFileData> getInstance() {
		return instance;
	}
}
