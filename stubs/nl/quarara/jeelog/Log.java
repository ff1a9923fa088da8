// Stand-in for the jeelog library, on java.util.logging.
package nl.quarara.jeelog;

import java.util.logging.*;

public class Log {
	private static final Logger logger = Logger.getLogger("nl.quarara");

	public static void debug(String message) {
		logger.fine(message);
	}

	public static void info(String message) {
		logger.info(message);
	}

	public static void warn(String message) {
		logger.warning(message);
	}

	public static void error(String message) {
		logger.severe(message);
	}

	public static void error(Throwable e) {
		logger.log(Level.SEVERE, e.toString(), e);
	}
}
