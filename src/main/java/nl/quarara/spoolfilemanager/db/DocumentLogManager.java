/*
 * DBManager for DocumentLog rows, using the database login read when constructed.
 */
package nl.quarara.spoolfilemanager.db;

import nl.quarara.jsql.DBManager;
import nl.quarara.spoolfilemanager.SfmDBConfig;

public class DocumentLogManager extends DBManager<DocumentLog> {
	public DocumentLogManager() {
		super(DocumentLog.class, SfmDBConfig.login());
	}
}
