package com.norvolio.util;

import android.graphics.Paint;

public final class TextEllipsis {
	/**
	 * Cuts one trailing character at a time until the text, with the two dots once something was
	 * cut, fits the width; the dots are appended only if something was cut.
	 */
	public static String ellipsize(String text, final Paint paint,
			float availableWidth) {
		boolean extended=false;

		while (paint.measureText(text + (extended? "..":"")) > availableWidth) {
			text = text.substring(0, text.length() - 1);
			extended=true;
		}
		return text + (extended? "..":"");
	}
}
