/*
 * Holds the SurfaceView's holder. Building one registers the view as GameRunner.view before the
 * loop is started, and each update locks the surface, draws through onDraw and posts the frame.
 */
package com.norvolio.util.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.norvolio.util.game.FrameDrawer;
import com.norvolio.util.game.GameRunner;

/**
 * Draws the game onto a SurfaceView, one frame per update() of the game loop. Building one
 * registers it with GameRunner and starts the loop.
 */
public abstract class GameView implements FrameDrawer {
	private final SurfaceHolder holder;

	/**
	 * The last frame drawn off screen.
	 */
	protected Bitmap frameBitmap;

	public GameView(final SurfaceView inSurfaceView) {
		holder = inSurfaceView.getHolder();
		GameRunner.view = this;
		GameRunner.start();
	}

	/**
	 * Draws one frame onto the surface; does nothing while the surface is not there.
	 */
	public final void update() {
		// lockCanvas returns null while the surface does not exist; the frame is then skipped.
		final Canvas canvas = holder.lockCanvas();
		if (canvas != null) {
			// The finally block posts the canvas even when onDraw throws, so the surface is not
			// left locked.
			try {
				onDraw(canvas);
			} finally {
				holder.unlockCanvasAndPost(canvas);
			}
		}
	}
}
