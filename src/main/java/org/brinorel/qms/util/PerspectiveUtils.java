package org.brinorel.qms.util;

/**
 * The perspective that the application made current when it opened it.
 */
public class PerspectiveUtils {

	private static String currentPerspectiveId;

	public static String getCurrentPerspectiveId() {
		return currentPerspectiveId;
	}

	public static void setCurrentPerspectiveId(String perspectiveId) {
		currentPerspectiveId = perspectiveId;
	}
}
