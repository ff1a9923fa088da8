/*
 * Runs one CL command over a logged-in LoginHelper's connection; a failed run is only logged as a
 * warning, not thrown.
 */
package nl.quarara.spoolfilemanager;

import com.ibm.as400.access.CommandCall;

import nl.quarara.jeelog.Log;
import nl.quarara.spoolfilemanager.helpers.LoginHelper;

public class BatchJobHelper {
	public static void runCommand(LoginHelper loginHelper, String command) throws Exception {
		if (!new CommandCall(loginHelper.getAs400()).run(command)) {
			Log.warn("Command failed: " + command);
		}
	}
}
