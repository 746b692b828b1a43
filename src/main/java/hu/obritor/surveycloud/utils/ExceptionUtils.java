/*
 * Turns a throwable into text by printing its stack trace into an in-memory StringWriter and
 * returning what was written.
 */
package hu.obritor.surveycloud.utils;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ExceptionUtils {

	/**
	 * The full stack trace of the throwable, causes included, as printed by printStackTrace.
	 */
	public static String getExceptionText(Throwable throwable) {
		StringWriter writer = new StringWriter();
		throwable.printStackTrace(new PrintWriter(writer));
		return writer.toString();
	}
}
