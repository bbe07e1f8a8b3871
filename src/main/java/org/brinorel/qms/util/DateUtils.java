/*
 * Formats and parses dates with a new SimpleDateFormat on each call, using the default locale and
 * time zone.
 */
package org.brinorel.qms.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

	public static String getDate(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}

	public static Date getDate(String date, String pattern) throws ParseException {
		return new SimpleDateFormat(pattern).parse(date);
	}
}
