/*
 * Checks that the three database settings are non-empty and extracts the host from a JDBC URL.
 */
package nl.quarara.spoolfilemanager.helpers;

import java.util.Arrays;

import nl.quarara.spoolfilemanager.SfmDBConfig;

public class DBPropertiesHelper {
	public static boolean dbPropertiesProvided() {
		return Arrays.stream(SfmDBConfig.login()).noneMatch(value -> value == null || value.isEmpty());
	}

	public static String extractSystemFromURL(String url) {
		return url.split("//")[1].split("[/:;]")[0];
	}
}
