/*
 * One name/value settings row, copied into Properties by Constants.
 */
package nl.quarara.spoolfilemanager.db;

public class ApplicationSetting {
	public String name;
	public String value;
}
