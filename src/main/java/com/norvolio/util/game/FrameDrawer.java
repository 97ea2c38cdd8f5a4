/*
 * Callback that draws one frame onto the given Canvas.
 */
package com.norvolio.util.game;

import android.graphics.Canvas;

public interface FrameDrawer {
	public void onDraw(final Canvas inCanvas);
}
