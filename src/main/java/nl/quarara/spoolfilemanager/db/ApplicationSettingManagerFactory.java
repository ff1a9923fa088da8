/*
 * One shared ApplicationSetting DBManager, built at class load with the database login read then,
 * so set the properties first.
 */
package nl.quarara.spoolfilemanager.db;

import nl.quarara.jsql.DBManager;
import nl.quarara.spoolfilemanager.SfmDBConfig;

public class ApplicationSettingManagerFactory {
	private static final DBManager<ApplicationSetting> instance = new DBManager<>(ApplicationSetting.class, SfmDBConfig.login());

	public static DBManager<ApplicationSetting> getInstance() {
		return instance;
	}
}
