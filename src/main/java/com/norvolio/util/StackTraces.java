/*
 * Prints a throwable's stack trace through a PrintWriter into a StringWriter and returns the
 * collected text as one string.
 */
package com.norvolio.util;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class StackTraces {
	/**
	 * The exception's stack trace as text, for the logs.
	 */
	public static String getStackTraceString(final Throwable inError) {
		final StringWriter writer = new StringWriter();
		inError.printStackTrace(new PrintWriter(writer));
		return writer.toString();
	}
}
