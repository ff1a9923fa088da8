package nl.quarara.spoolfilemanager.db;

public class ApplicationSetting {
	private String name;
	private String value;

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
