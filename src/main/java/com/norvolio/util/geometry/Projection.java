/*
 * Holds the screen and court sizes in static fields that setup fills, and converts court points to
 * screen points and back. toScreen and screenToWorld undo each other through the same depth scale.
 * The field depth starts equal to the floor depth, and setFieldDepth can later move it on its own.
 */
package com.norvolio.util.geometry;

/**
 * Maps the court to the portrait screen. The floor runs from the screen's bottom edge (depth 0,
 * full width) up to the foot of the wall (the floor's height in pixels, as wide as the wall);
 * across the court a unit shrinks linearly with depth, while depth and height take one screen
 * pixel a unit.
 */
public final class Projection {
	private static float screenWidth;
	private static float screenHeight;
	private static float wallWidth;
	private static float floorDepth;
	private static float fieldDepth;

	/**
	 * Must run before any other method, because every size is 0 until then. Both depths start at
	 * the floor height.
	 */
	public static void setup(final float inScreenWidth, final float inWallWidth, final float inFloorHeight,
			final float inScreenHeight) {
		screenWidth = inScreenWidth;
		wallWidth = inWallWidth;
		floorDepth = inFloorHeight;
		fieldDepth = inFloorHeight;
		screenHeight = inScreenHeight;
	}

	public static float getFieldWidth() {
		return screenWidth;
	}

	/**
	 * Depth of the playing field: where the hoop stands and thrown balls turn back.
	 */
	public static float getFieldDepth() {
		return fieldDepth;
	}

	/**
	 * Moves only the field depth. scaleAt keeps using the floor depth, so the screen mapping does
	 * not change.
	 */
	public static void setFieldDepth(final float inDepth) {
		fieldDepth = inDepth;
	}

	/**
	 * Scale at the foot of the wall: screen pixels per court unit across.
	 */
	public static float getBaseScale() {
		return wallWidth / screenWidth;
	}

	/**
	 * Screen pixels per court unit across at the point's depth: 1 at the front edge.
	 */
	public static float getScale(final Vector3 inWorld) {
		return scaleAt(inWorld.y);
	}

	/**
	 * 0 at the front edge, 1 at the field depth.
	 */
	public static float getDepthRatio(final Vector3 inWorld) {
		return inWorld.y / fieldDepth;
	}

	/**
	 * Screen point of a court point; out keeps the height in z and may be the input itself.
	 */
	public static void toScreen(final Vector3 inWorld, final Vector3 out) {
		final float centreX = screenWidth / 2;
		// Example: a 480 by 800 screen, wall 240 and floor 300 give a scale of 0.75 at depth 150,
		// so (100, 150, 20) lands at x 240 - 140 × 0.75 = 135 and y 800 - 150 - 20 = 630. All
		// three values are computed before set writes, so out may be inWorld.
		out.set(centreX + (inWorld.x - centreX) * scaleAt(inWorld.y), screenHeight - inWorld.y - inWorld.z,
				inWorld.z);
	}

	/**
	 * Court point of an aimed point given as x on the screen, y its height above the screen's
	 * bottom edge (depth plus height) and z the height: toScreen undone, with y measured from the
	 * bottom.
	 */
	public static void screenToWorld(final Vector3 inScreen, final Vector3 out) {
		final float centreX = screenWidth / 2;
		final float depth = inScreen.y - inScreen.z;
		// Example with the sizes above: (135, 170, 20) gives depth 150 and x 240 - 105 / 0.75 =
		// 100.
		out.set(centreX + (inScreen.x - centreX) / scaleAt(depth), depth, inScreen.z);
	}

	private static float scaleAt(final float inDepth) {
		// The scale is linear in depth: 1 at depth 0 and the base scale at the floor depth, and it
		// keeps shrinking past that depth.
		return 1 - (1 - getBaseScale()) * inDepth / floorDepth;
	}
}
