/*
 * A mutable triple with public fields. Every constructor and setter goes through set(x, y, z), and
 * add and subtract change the vector in place so that callers can reuse one instance.
 */
package com.norvolio.util.geometry;

/**
 * A point or velocity on the court: x across, y depth from the front edge, z height above the
 * floor.
 */
public final class Vector3 {
	public float x, y, z;

	public Vector3() {
	}

	public Vector3(final Vector3 inOther) {
		set(inOther);
	}

	public Vector3(final float inX, final float inY, final float inZ) {
		set(inX, inY, inZ);
	}

	public final void set(final float inX, final float inY, final float inZ) {
		x = inX;
		y = inY;
		z = inZ;
	}

	public final void set(final Vector3 inOther) {
		set(inOther.x, inOther.y, inOther.z);
	}

	/**
	 * The same point on the floor.
	 */
	public final void setGround(final Vector3 inOther) {
		set(inOther.x, inOther.y, 0);
	}

	public final void add(final float inX, final float inY, final float inZ) {
		x += inX;
		y += inY;
		z += inZ;
	}

	/**
	 * Moves the vector on the floor only; z keeps its value.
	 */
	public final void subtract(final float inX, final float inY) {
		x -= inX;
		y -= inY;
	}
}
