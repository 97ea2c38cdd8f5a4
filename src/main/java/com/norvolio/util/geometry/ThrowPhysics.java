/*
 * Solves throws under constant gravity. The time to the peak splits one second between rise and
 * fall, and gravity and launch speed follow from a height and a time.
 */
package com.norvolio.util.geometry;

/**
 * The rise and fall of a throw that reaches its target in one second: it climbs a height, then
 * falls a smaller one onto the target.
 */
public final class ThrowPhysics {
	/**
	 * Milliseconds, within the one-second flight, at which a throw that climbs inRise and then
	 * falls inFall reaches its top.
	 */
	public static float peakMillis(final float inFall, final float inRise) {
		final double rise = Math.sqrt(inRise);
		// Rise and fall share one gravity, so their times go as the square roots of their heights.
		// For example, rise 100 and fall 25 give 10 / 15 of 1000, about 667 ms.
		return (float) (1000 * rise / (Math.sqrt(inFall) + rise));
	}

	/**
	 * Gravity that stops a throw inHeight above its start after inSeconds.
	 */
	public static float gravityFor(final float inHeight, final float inSeconds) {
		// From h = g t² / 2, a height of 100 reached in 0.5 s needs gravity 800 and, by
		// launchVelocity, a launch speed of 400.
		return 2 * inHeight / (inSeconds * inSeconds);
	}

	/**
	 * Upward speed that climbs inHeight in inSeconds under gravityFor(inHeight, inSeconds).
	 */
	public static float launchVelocity(final float inHeight, final float inSeconds) {
		return 2 * inHeight / inSeconds;
	}
}
