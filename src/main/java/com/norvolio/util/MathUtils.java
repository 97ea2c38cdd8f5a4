package com.norvolio.util;

public final class MathUtils {
	/**
	 * Generates a float number in the range of [-1, 1].
	 */
	public static float randomSigned() {
		// Math.random is below 1, so the result is at least -1 and below 1.
		return ((float) Math.random() - 0.5f) * 2.0f;
	}

	/**
	 * It finds the distance between two points.
	 */
	public static float distance(final float xa, final float ya, final float xb, final float yb) {
		
		// Euclidean distance; computed in float.
		return (float) Math.sqrt((xa - xb) * (xa - xb) + (ya - yb) * (ya - yb));
	}

	/**
	 * Returns 0 or 1 at random.
	 */
	public static int randomBit(){
		// Each value has an even chance.
		return (float) Math.random() >= .5f?1:0;
	}
}
