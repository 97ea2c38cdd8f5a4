package com.norvolio.util.game;

/** Called once per frame by the game loop. */
public interface FrameUpdater {
	/**
	 * The loop ignores the returned value.
	 */
	public boolean onFrame(final GameLoopThread thread);
}
