/*
 * Starts and stops, as one static pair, the output queue handler thread and the folder listener.
 * start runs only when database properties are provided and first triggers a database connect;
 * stop halts each in turn and pauses; reStart chains the two. Exceptions in either are logged, not
 * thrown.
 */
package nl.quarara.spoolfilemanager.deamons;

import nl.quarara.jeelog.Log;
import nl.quarara.spoolfilemanager.db.ApplicationSettingManagerFactory;
import nl.quarara.spoolfilemanager.helpers.DBPropertiesHelper;

public class Deamon {
	private static OutputQueueHandler outputQueueHandler;
	private static FolderListener folderListener;

	public static void start() {
		try {
			if (DBPropertiesHelper.dbPropertiesProvided()) {
				ApplicationSettingManagerFactory.getInstance().getFirstObject(null); // trigger database connect
				outputQueueHandler = new OutputQueueHandler();
				outputQueueHandler.start();
				sleep(1500);
				folderListener = new FolderListener();
				folderListener.start();
			} else {
				Log.warn("SpoolFileManager deamon processes not started because database properties not properly set");
			}
		} catch (Exception e) {
			Log.error(e);
		}
	}

	public static void stop() {
		try {
			if (outputQueueHandler != null) {
				outputQueueHandler.stop();
				outputQueueHandler = null;
				// Waits 31000 ms, longer than the handler's 30-second data queue read, because the
				// handler sees the stop flag only after a read returns.
				sleep(OutputQueueHandler.WAIT_STARTSTOP);
			}
			if (folderListener != null) {
				folderListener.stop();
				folderListener = null;
				sleep(OutputQueueHandler.WAIT_STARTSTOP);
			}
		} catch (Exception e) {
			Log.error(e);
		}
	}

	public static void reStart() {
		stop();
		start();
	}

	public static OutputQueueHandler getOutputQueueHandler() {
		return outputQueueHandler;
	}

	/**
	 * Swallows interruption, so an interrupt just ends the wait early and callers need no
	 * InterruptedException handling.
	 */
	static void sleep(long milliseconds) {
		try {
			Thread.sleep(milliseconds);
		} catch (InterruptedException e1) {
		}
	}

	public static boolean isOutputQueueHandlerActive() {
		return outputQueueHandler != null && outputQueueHandler.isActive();
	}
}
