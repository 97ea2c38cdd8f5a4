/*
 * Checks the court projection with worked points, and checks the throw formulas against each
 * other.
 */
package com.norvolio.util.geometry;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ProjectionTest {

	@Test
	public void aimedPointFromTheBottomEdgeUndoesToScreen() {
		Projection.setup(480, 400, 260, 800);
		Vector3 world = new Vector3(100, 200, 300), screen = new Vector3(), back = new Vector3();
		Projection.toScreen(world, screen);
		// Screen y is 800 - y - z here, so 800 - 200 - 300 = 300. screenToWorld takes y measured
		// from the bottom edge, so it is given 500.
		assertEquals(800 - 200 - 300, screen.y, 0.001f);
		screen.y = 800 - screen.y;
		Projection.screenToWorld(screen, back);
		assertEquals(world.x, back.x, 0.001f);
		assertEquals(world.y, back.y, 0.001f);
		assertEquals(world.z, back.z, 0.001f);
	}

	@Test
	public void courtNarrowsToTheWallWithDepth() {
		Projection.setup(480, 400, 260, 800);
		Vector3 corner = new Vector3(0, 260, 0);
		Projection.toScreen(corner, corner);
		// At depth 260 the left court edge moves in from 0 to 40.
		assertEquals(40, corner.x, 0.001f);
		assertEquals(540, corner.y, 0.001f);
	}

	@Test
	public void throwReachesItsTargetHeightAfterOneSecond() {
		float rise = 400, fall = rise * 0.3f;
		float toTop = ThrowPhysics.peakMillis(fall, rise) / 1000;
		float g = ThrowPhysics.gravityFor(rise, toTop), v = ThrowPhysics.launchVelocity(rise, toTop);
		// With rise 400 and fall 120, v - g/2 is the height after one second, which must be 280.
		assertEquals(rise - fall, v - g / 2, 0.5f);
	}
}
