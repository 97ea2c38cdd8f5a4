/*
 * Holds process-wide static settings: screen size and scale factors that init fills from the
 * display metrics, sound and vibration toggles, and frame timing that adjustFps may lower. init
 * must run before the screen and scale fields are read, since until then they keep Java's default
 * of zero.
 */
package com.norvolio.util.game;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class GameConfig {

	public static int screenLong;

	public static int screenShort;

	public static float scaleX;

	public static float scaleY;
	public static float scaleXAlt;

	public static float scaleYAlt;

	private static float density;

	private static float scaledDensity;

	private static int timeLimit = 5 * 60 * 1000; // 5 minutes

	public static int retryCount = 3;

	public static boolean debugEnabled = false;

	private static boolean adaptiveFrames = false;

	public static boolean fixedFrameTime = true;

	public static String layoutKey = "800480";

	// ------------------------------------------------------------------
	// ----------------------- LOGIC CONTROLLER -------------------------
	// ------------------------------------------------------------------
	public static boolean soundOn = true;

	public static boolean vibrationOn = true;

	private static int targetFps = 30;

	/**
	 * Computed once at class load by integer division, 1000/30 = 33 ms; only adjustFps recomputes
	 * it.
	 */
	private static int frameMillis =1000/targetFps;

	// ------------------------------------------------------------------
	// ------------------------- CODE BLOCK -----------------------------
	// ------------------------------------------------------------------
	public static void init(final Context inAndroidContext) {
		// Store display metrics
		final DisplayMetrics metrics = new DisplayMetrics();
		((WindowManager) inAndroidContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(
				metrics);

		// Orientation-independent: 480x800 portrait and 800x480 landscape give the same long and
		// short values.
		if (metrics.widthPixels < metrics.heightPixels) {
			screenShort = metrics.widthPixels;
			screenLong = metrics.heightPixels;
		} else {
			screenLong = metrics.widthPixels;
			screenShort = metrics.heightPixels;
		}
		density = metrics.density;
		scaledDensity = metrics.scaledDensity;

		// -- pick the layout whose aspect ratio is closest
		final float ratio = 1f * screenShort / screenLong;
		// Picks whichever of 2:3 or 3:5 is closer, and a tie goes to 3:5. For example, 720x480
		// gives 0.667, so layoutKey becomes 480320 and both scales become 1.5. 854x480 gives
		// 0.562, which is 0.038 from 3:5, so the 800x480 base applies with scaleX 1.0675 and
		// scaleY 1.0, and layoutKey keeps its prior value.
		if (Math.abs(ratio - 2f / 3) < Math.abs(ratio - 3f / 5)) {
			// ratio: 480x320, 720X480
			layoutKey = "480320";
			scaleX = 1f * screenLong / 480;
			scaleY = 1f * screenShort / 320;
		} else {
			// ratio: 800X480, 854*480
			scaleX = 1f * screenLong / 800;
			scaleY = 1f * screenShort / 480;
		}
		// From 800*480 to screen
		scaleXAlt=1f * screenLong / 800;
		scaleYAlt=1f * screenShort / 480;
	}
	//------------------------------------------------------------------
	//----------------------- CONVENIENT METHOD ------------------------
	//------------------------------------------------------------------
	/**
	 * Flips the sound flag and returns its new value.
	 */
	public static boolean toggleSound(){
		return soundOn = !soundOn;
	}
	
	public static boolean toggleVibration(){
		return vibrationOn = !vibrationOn;
	}

	public static int getFrameMillis(){
		return frameMillis;
	}
	
	/**
	 * It will drop frame rate quickly if upper level can't
	 * support the frame rate together.
	 */
	public static int adjustFps() {
		// adaptiveFrames is private, starts false and is not set in this class. When it is true,
		// each call drops 5 fps with a floor of 10: 25 (40 ms), 20 (50 ms), 15 (66 ms), then 10
		// (100 ms) from then on.
		if (!adaptiveFrames)
			return targetFps;
		else {
			targetFps-=5;
			if(targetFps<10){
				targetFps=10;
			}
			frameMillis=1000/targetFps;
			return targetFps;
		}
	}
}
