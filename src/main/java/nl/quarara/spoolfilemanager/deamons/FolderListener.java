/*
 * Polls the configured folder on a background thread and inserts a DocumentLog row for each file
 * whose path is not yet logged, until stop() is called. Each round logs in afresh, taking the host
 * from the database URL. An exception ends only that round; it is logged and the loop goes on.
 */
package nl.quarara.spoolfilemanager.deamons;

import java.sql.Timestamp;

import com.ibm.as400.access.IFSFile;

import nl.quarara.jeelog.Log;
import nl.quarara.spoolfilemanager.*;
import nl.quarara.spoolfilemanager.db.*;
import nl.quarara.spoolfilemanager.helpers.*;
import nl.quarara.spoolfilemanager.queries.DocumentLogQuery;

public class FolderListener {
	private boolean stop;

	public void start() {
		stop = false;
		new Thread(new Runnable() {
			public void run() {
				while (!stop) {
					try {
						LoginHelper loginHelper = new LoginHelper(DBPropertiesHelper.extractSystemFromURL(SfmDBConfig.getURL()), SfmDBConfig.getUser(), SfmDBConfig.getPassword());
						loginHelper.login();
						DocumentLogQuery query = new DocumentLogQuery("");
						for (IFSFile file : new IFSFile(loginHelper.getAs400(), Constants.getProperties().getProperty("folder")).listFiles()) {
							// Directories and paths already reported as used are skipped.
							if (file.isFile() && !query.isUrlUsed(file.getPath())) {
								DocumentLog log = new DocumentLog();
								log.url = file.getPath();
								log.created = new Timestamp(System.currentTimeMillis());
								DocumentLogManagerFactory.getInstance().insert(log);
							}
						}
						loginHelper.logout();
					} catch (Exception e) {
						Log.error(e);
					}
					// Passes WAIT times 1000 to Deamon.sleep between rounds, after a failed round
					// too.
					Deamon.sleep(OutputQueueHandler.WAIT * 1000L);
				}
			}
		}).start();
	}

	public void stop() {
		stop = true;
	}
}
