/*
 * One logged document path with its creation time, inserted by FolderListener.
 */
package nl.quarara.spoolfilemanager.db;

import java.util.Date;

public class DocumentLog {
	public String url;
	public Date created;
}
