package nl.quarara.spoolfilemanager.db;

import java.util.Date;

public class DocumentLog {
	private String url;
	private Date created;

	public DocumentLog() {
	}

	public DocumentLog(String url, Date created) {
		this.url = url;
		this.created = created;
	}

	public String getUrl() {
		return url;
	}
}
