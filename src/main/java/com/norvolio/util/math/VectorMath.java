/*
 * Both results come from uniform slowing. A speed of 2d / t that loses 2d / t² every millisecond
 * reaches 0 after t, having covered d.
 */
package com.norvolio.util.math;

/**
 * Rolls a ball that bounced off the rim back to the rim's centre: it sets off at
 * speedForOffset and spinForOffset slows it to a stop over the offset.
 */
public final class VectorMath {
	/**
	 * Change of speed per millisecond that stops speedForOffset(-inOffset, inMillis) after
	 * inMillis.
	 */
	public static float spinForOffset(final float inOffset, final float inMillis) {
		return 2 * inOffset / (inMillis * inMillis);
	}

	/**
	 * Speed, in units a millisecond, that covers inOffset in inMillis while slowing to a stop.
	 */
	public static float speedForOffset(final float inOffset, final float inMillis) {
		// Example: an offset of 12 over 40 ms gives a speed of 0.6 a millisecond and a spin of
		// 0.015, which stops the ball after 0.6 / 0.015 = 40 ms and 12 units.
		return 2 * inOffset / inMillis;
	}
}
