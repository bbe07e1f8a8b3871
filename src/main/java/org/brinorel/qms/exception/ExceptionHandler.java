package org.brinorel.qms.exception;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.brinorel.qms.util.LogUtils;

public class ExceptionHandler {

	/**
	 * Logs the exception's stack trace. The message box that showMessage asks for belongs to the
	 * application's user interface, which a library has not, so only the log is written.
	 */
	public static void handleException(Exception exception, boolean showMessage) {
		StringWriter trace = new StringWriter();
		exception.printStackTrace(new PrintWriter(trace));
		LogUtils.log(trace.toString(), "EXCEPTION");
	}
}
