package nl.quarara.spoolfilemanager.deamons;

import java.util.Date;

import com.ibm.as400.access.IFSFile;

import nl.quarara.jeelog.Log;
import nl.quarara.spoolfilemanager.Constants;
import nl.quarara.spoolfilemanager.SfmDBConfig;
import nl.quarara.spoolfilemanager.db.DocumentLog;
import nl.quarara.spoolfilemanager.db.DocumentLogManagerFactory;
import nl.quarara.spoolfilemanager.helpers.DBPropertiesHelper;
import nl.quarara.spoolfilemanager.helpers.LoginHelper;
import nl.quarara.spoolfilemanager.queries.DocumentLogQuery;

public class FolderListener {
	private boolean stop = false;

	public void start() {
		stop = false;
		new Thread(new Runnable() {
			public void run() {
				while (!stop) {
					try {
						registerFiles();
					} catch (Exception e) {
						Log.error(e);
					}
					Deamon.sleep(OutputQueueHandler.WAIT * 1000L);
				}
			}
		}).start();
	}

	private void registerFiles() throws Exception {
		String folder = Constants.getProperties().getProperty("folder");
		LoginHelper loginHelper = new LoginHelper(DBPropertiesHelper.extractSystemFromURL(SfmDBConfig.getURL()), SfmDBConfig.getUser(), SfmDBConfig.getPassword());
		loginHelper.login();
		DocumentLogQuery query = new DocumentLogQuery("");
		for (IFSFile file : new IFSFile(loginHelper.getAs400(), folder).listFiles()) {
			if (file.isFile() && !query.isUrlUsed(file.getPath())) {
				DocumentLogManagerFactory.getInstance().insert(new DocumentLog(file.getPath(), new Date()));
			}
		}
		loginHelper.logout();
	}

	public void stop() {
		stop = true;
	}
}
