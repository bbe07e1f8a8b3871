package org.brinorel.qms.util;

import java.util.logging.Logger;

/**
 * Logs to the "org.brinorel.qms" logger of java.util.logging, each message headed by its type.
 */
public class LogUtils {

	private static final Logger LOGGER = Logger.getLogger("org.brinorel.qms");

	public static void log(String message, String type) {
		LOGGER.info(type + ": " + message);
	}
}
