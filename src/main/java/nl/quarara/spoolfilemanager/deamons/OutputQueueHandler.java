/*
 * Listens on an IBM i data queue fed by an output queue and turns each spooled-file notice into a
 * PDF through SpooledFileHandler, then holds or deletes the spooled file and bumps a counter keyed
 * by document type and current date. start launches run on a new thread; run calls processQueue,
 * which reads settings, logs in, creates the library, queues and IFS folders, then polls until
 * stop is set. The active, startPending and stop flags are shared between the worker thread and
 * callers of stop and isActive.
 */
package nl.quarara.spoolfilemanager.deamons;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.BinaryConverter;
import com.ibm.as400.access.DataQueue;
import com.ibm.as400.access.DataQueueEntry;
import com.ibm.as400.access.IFSFile;
import com.ibm.as400.access.SpooledFile;

import java.util.Date;
import java.util.Properties;

import nl.quarara.jeelog.Log;
import nl.quarara.jsql.exception.FinderException;
import nl.quarara.spoolfilemanager.BatchJobHelper;
import nl.quarara.spoolfilemanager.Constants;
import nl.quarara.spoolfilemanager.ExtendedSpooledFileInfo;
import nl.quarara.spoolfilemanager.SfmDBConfig;
import nl.quarara.spoolfilemanager.SpooledFileHandler;
import nl.quarara.spoolfilemanager.db.DocTypeCounter;
import nl.quarara.spoolfilemanager.db.DocTypeCounterManager;
import nl.quarara.spoolfilemanager.db.DocTypeCounterManagerFactory;
import nl.quarara.spoolfilemanager.db.DocTypeCounterPK;
import nl.quarara.spoolfilemanager.db.SpooledFileData;
import nl.quarara.spoolfilemanager.db.SpooledFileDataManagerFactory;
import nl.quarara.spoolfilemanager.db.SpooledFileDataPK;
import nl.quarara.spoolfilemanager.helpers.DBPropertiesHelper;
import nl.quarara.spoolfilemanager.helpers.LoginHelper;
import nl.quarara.util.SpooledFileInfo;

public class OutputQueueHandler implements Runnable {

	private DataQueue dataQueue;
	/**
	 * Seconds passed to DataQueue.read, so each poll blocks at most 30 seconds before the stop
	 * flag is checked again.
	 */
	public static final int WAIT = 30;
	public static final int WAIT_STARTSTOP = 31000;
	/**
	 * Five-minute pause after a failed pass before run calls processQueue again.
	 */
	private static final int WAIT_RESUME = 300000;
	private static final int LITTLE_WAIT = 500;

	private boolean active = false;
	private boolean startPending = false;
	private boolean stop = false;
	

	public OutputQueueHandler() {
	}

	public void start() {
		if (!isActive()) {
			new Thread(this).start();
		}
	}

	/**
	 * A failure sets startPending so isActive stays true during the pause, then processQueue is
	 * retried; a normal return leaves active false and ends the thread. stop is reset only on
	 * entry, so a stop requested during the pause makes the next pass set up, skip polling and
	 * return.
	 */
	public void run() {
		stop = false;
		startPending = false;
		while (true) {
			try {
				do {
					processQueue();
				} while (active);
				// exit if not restarted
				return;
			} catch (Exception e) {
				Log.warn(e.getMessage());
				active = false;
				startPending = true;
				try {
					Thread.sleep(WAIT_RESUME);
				} catch (InterruptedException e1) {
				}
			}
		}
	}
	
	public void processQueue() throws Exception {
		
		Properties properties = Constants.getProperties();
		String folder = null;
		// If folder, QueueLibrary or QueueName is missing or empty, processQueue returns before
		// active is set, so run ends the thread.
		if(properties.getProperty("folder")==null || properties.getProperty("folder").length()==0){
			Log.error("missing folder");
			return;
		} else {
			folder = properties.getProperty("folder");
		}

		String as400name = DBPropertiesHelper.extractSystemFromURL(SfmDBConfig.getURL());
		String user = SfmDBConfig.getUser();
		String pass = SfmDBConfig.getPassword();
		LoginHelper loginHelper = new LoginHelper(as400name, user, pass);
		loginHelper.login();
		AS400 as400 = loginHelper.getAs400();

		String library = null;
		if(properties.getProperty("QueueLibrary")==null || properties.getProperty("QueueLibrary").length()==0){
			Log.error("missing library");
			return;
		}else{
			library = properties.getProperty("QueueLibrary");
		}
		String queue = null;
		if(properties.getProperty("QueueName")==null || properties.getProperty("QueueName").length()==0){
			Log.error("missing queue");
			return;
		}else{
			queue = properties.getProperty("QueueName");
		}
		// Creates the library, a FIFO data queue with 128-byte entries, and an output queue that
		// reports to that data queue, on every pass.
		BatchJobHelper.runCommand(loginHelper, "CRTLIB LIB(" + library + ")");
		BatchJobHelper.runCommand(loginHelper, "CRTDTAQ" + " DTAQ(" + library + "/" + queue + ")" + " MAXLEN(128)" + " SEQ(*FIFO)");
		BatchJobHelper.runCommand(loginHelper, "CRTOUTQ" + " OUTQ(" + library + "/" + queue + ")" + " DTAQ(" + library + "/" + queue + ")" + " AUT(*ALL)");

		
		// Builds the IFS path one segment at a time so each parent exists first: folder /a/b gives
		// mkdir on /a, /a/b, then /a/b/templates. Empty segments from leading or doubled slashes
		// are skipped.
		String[] folderNames = folder.split("/");
		
		String current = "";

		for (int i = 0; i < folderNames.length; i++){
			if(folderNames[i].length()!=0){
				current = current + "/" + folderNames[i];
				new IFSFile(as400, current).mkdir();
			}
		}
		// add additional folder for templates
		current = current + "/templates";
		new IFSFile(as400, current).mkdir();
		dataQueue = new DataQueue(as400, "/QSYS.LIB/" + library + ".LIB/" + queue + ".DTAQ");

		active = true;
		Log.info("OutputQueueHandler started");
		while (!stop) {
			
			DataQueueEntry dataQueueEntry = dataQueue.read(OutputQueueHandler.WAIT);
			if(dataQueueEntry==null){
				Log.debug("dataqueue-entry: geen");
			}else{
				Log.debug("dataqueue-entry:"+dataQueueEntry.getString());
			}

			// Only entries whose text starts with *SPOOL are handled; a null entry means the read
			// timed out.
			if (dataQueueEntry != null && dataQueueEntry.getString().startsWith("*SPOOL")) {			
				try {
					Thread.sleep(LITTLE_WAIT);
				} catch (InterruptedException e1) {}

					// Fields sit at fixed positions: names and job number are fixed-width text
					// slices, while the spooled file number is a binary int read from the raw
					// bytes at offset 48.
					String spoolfileName = dataQueueEntry.getString().substring(38, 48);
					int spoolfileNumber = BinaryConverter.byteArrayToInt(dataQueueEntry.getData(), 48);
					String jobName = dataQueueEntry.getString().substring(12, 22);
					String userName = dataQueueEntry.getString().substring(22, 32);
					String jobNumber = dataQueueEntry.getString().substring(32, 38);
					String creationSystemName = dataQueueEntry.getString().substring(72, 80);
					String creationDate = dataQueueEntry.getString().substring(80, 87);
					String creationTime = dataQueueEntry.getString().substring(88, 94);

					SpooledFile spooledFile = new SpooledFile(as400, spoolfileName, spoolfileNumber, jobName, userName, jobNumber, creationSystemName, creationDate, creationTime);
					try {
						ExtendedSpooledFileInfo extendedSpooledFileInfo;
						SpooledFileData spooledFileData = null;
						// When no stored data exists for this key, the info is built from the
						// spooled file alone and spooledFileData stays null.
						SpooledFileDataPK key = new SpooledFileDataPK();
						key.setJobName(jobName);
						key.setUserName(userName);
						key.setJobNumber(Integer.parseInt(jobNumber));
						key.setSpooledFileNumber(spoolfileNumber);
						try {
							spooledFileData = SpooledFileDataManagerFactory.getInstance().findByPrimaryKey(key);
							extendedSpooledFileInfo = new ExtendedSpooledFileInfo(new SpooledFileInfo(spooledFile), spooledFileData.getData());
						} catch (FinderException fex) {
							extendedSpooledFileInfo = new ExtendedSpooledFileInfo(new SpooledFileInfo(spooledFile));	
						}

						// HANDLE SPOOLFILE
						byte[] pdfFile = SpooledFileHandler.handlePdf(extendedSpooledFileInfo, as400);
						// A produced PDF leads to a hold when string attribute 100 is anything but
						// *NO, otherwise to deleting the spooled file and its stored data record;
						// a null PDF leaves it untouched.
						if (pdfFile != null) {
							if (!spooledFile.getStringAttribute(100).equals("*NO")) {
								spooledFile.hold("*IMMED");
								Log.info("Spooledfile held. " + spooledFile.getJobName() + "/" + spooledFile.getJobNumber() + "/" + spooledFile.getJobUser() + "-" + spooledFile.getNumber());
							} else {
								spooledFile.delete();
								Log.info("Spooledfile deleted. " + spooledFile.getJobName() + "/" + spooledFile.getJobNumber() + "/" + spooledFile.getJobUser() + "-" + spooledFile.getNumber());	
								if (spooledFileData != null) {
									spooledFileData.delete();
								}
							}
						}
						
						Log.debug(extendedSpooledFileInfo.getDocumentType());
						DocTypeCounterManager docTypeCounterManager = DocTypeCounterManagerFactory.getInstance();
						DocTypeCounterPK dtcKey = new DocTypeCounterPK();
						dtcKey.setDoctype(extendedSpooledFileInfo.getDocumentType());
						dtcKey.setDate(new Date());
						DocTypeCounter dtc = docTypeCounterManager.findOrCreate(dtcKey);
						dtc.setCounter(dtc.getCounter() + 1);

					} catch (Exception e) {
						Log.error(e);
					}
			}
			
		}
		active = false;
		loginHelper.logout();
		Log.info("OutputQueueHandler stopped");
	}

	public void stop() {
		stop = true;
	}

	/**
	 * True while polling or while waiting to retry, so start launches no second thread in either
	 * case.
	 */
	public boolean isActive() {
		return active || startPending;
	}
}
