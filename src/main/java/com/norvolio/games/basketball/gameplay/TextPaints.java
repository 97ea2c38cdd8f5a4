/*
 * Builds the shared text paints once, when the class is loaded, from two fonts in the app's
 * assets; loading the class therefore needs AEBaseApplication's instance to be available. The
 * static fields take their default sizes in declaration order, then the static block picks the
 * smaller set for screens whose long side is under 800 and configures every paint. The three color
 * constants are not applied to any paint here.
 */
package com.norvolio.games.basketball.gameplay;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.norvolio.util.game.GameConfig;
import com.norvolio.util.view.AEBaseApplication;

/**
 * TextPaints.java - label paints used by UI.
 */
public final class TextPaints {
	
	/**
	 * Used by the two digit paints and alertPaint; textFont is public for other callers.
	 */
	private static Typeface digitFont = Typeface.createFromAsset(AEBaseApplication.getInstance().getAssets(),
			"fonts/DS-DIGIT.TTF");
	public static final Typeface textFont = Typeface.createFromAsset(AEBaseApplication.getInstance().getAssets(),
			"fonts/brlnsb.ttf");

	public static final Paint bigDigitPaint = new Paint();
	private static int bigDigitSize = 60;

	public static final Paint mediumDigitPaint = new Paint();
	private static int mediumDigitSize = 45;

	public static final Paint labelPaint = new Paint();
	public static final Paint smallLabelPaint = new Paint();
	private static int labelSize = 28;
	private static int smallLabelSize = 22;

	public static final int goldColor = Color.rgb(255, 246, 96);
	 
	public static final int whiteColor = Color.rgb(255, 255, 255);

	public static final Paint hintPaint = new Paint();
	public static final Paint highlightPaint = new Paint();
	private static int hintSize = 22;
	private static int highlightSize = 24;

	public static final int     paleYellow     = Color.rgb(255, 254, 131);

    public static final Paint alertPaint = new Paint();
	private static int alertSize = 24;
	private static int alertColor = Color.rgb(170, 4, 4);
	
	static {
		// Smaller sizes apply only to screens whose long side is below 800; the same sizes are
		// used at 800 and above.
		if (GameConfig.screenLong < 800) {
			labelSize = 20;
			smallLabelSize = 16;
			hintSize = 15;
			highlightSize = 16;
			bigDigitSize = 42;
			mediumDigitSize = 26;
			alertSize = 16;
		}
		// The digit paints and alertPaint do not set anti-aliasing, unlike the text-font paints.
		bigDigitPaint.setTypeface(digitFont);
		bigDigitPaint.setColor(0xFFECFE99);
		bigDigitPaint.setTextSize(bigDigitSize);

		mediumDigitPaint.setTypeface(digitFont);
		mediumDigitPaint.setColor(0xFFECFE99);
		mediumDigitPaint.setTextSize(mediumDigitSize);

		// labelPaint, smallLabelPaint and hintPaint set no color, so they keep Paint's default
		// black until a caller changes it.
		labelPaint.setTypeface(textFont);
		labelPaint.setTextSize(labelSize);
		labelPaint.setAntiAlias(true);

		smallLabelPaint.setTypeface(textFont);
		smallLabelPaint.setTextSize(smallLabelSize);
		smallLabelPaint.setAntiAlias(true);

		hintPaint.setTypeface(textFont);
		hintPaint.setTextSize(hintSize);
		hintPaint.setAntiAlias(true);

		highlightPaint.setTypeface(textFont);
		highlightPaint.setColor(Color.YELLOW);
		highlightPaint.setTextSize(highlightSize);
		highlightPaint.setAntiAlias(true);

		alertPaint.setTypeface(digitFont);
		alertPaint.setColor(alertColor);
		alertPaint.setTextSize(alertSize);
	}

}
