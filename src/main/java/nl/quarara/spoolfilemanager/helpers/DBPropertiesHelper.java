package nl.quarara.spoolfilemanager.helpers;

import nl.quarara.spoolfilemanager.SfmDBConfig;

public class DBPropertiesHelper {
	public static boolean dbPropertiesProvided() {
		return provided(SfmDBConfig.getURL()) && provided(SfmDBConfig.getUser()) && provided(SfmDBConfig.getPassword());
	}

	private static boolean provided(String value) {
		return value != null && value.length() > 0;
	}

	public static String extractSystemFromURL(String url) {
		return url.substring(url.indexOf("//") + 2).split("[/:;]")[0];
	}
}
