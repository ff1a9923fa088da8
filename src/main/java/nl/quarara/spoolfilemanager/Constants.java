/*
 * Copies every ApplicationSetting row into a new Properties on each call, so callers see the
 * current database values; a name stored twice keeps whichever row comes last.
 */
package nl.quarara.spoolfilemanager;

import java.util.Properties;

import nl.quarara.spoolfilemanager.db.ApplicationSetting;
import nl.quarara.spoolfilemanager.db.ApplicationSettingManagerFactory;

public class Constants {
	public static Properties getProperties() throws Exception {
		Properties properties = new Properties();
		for (ApplicationSetting setting : ApplicationSettingManagerFactory.getInstance().getCollection(null)) {
			properties.setProperty(setting.name, setting.value);
		}
		return properties;
	}
}
