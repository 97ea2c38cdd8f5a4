package com.norvolio.util.game;

import com.norvolio.util.view.GameView;

public final class GameRunner {
	private static boolean started = false;

	public static GameView view;

	public static FrameUpdater frameUpdater;
	
	public static GameLoopThread loop;

	/**
	 * Only the first call creates a thread; later calls do nothing.
	 */
	public static void start() {
		if (!started) {
			started = true;
			loop = new GameLoopThread();
			// Sets running so the loop body executes; the thread then waits until wakeUp() is
			// called, since it starts paused.
			loop.enableLoop();
			loop.start();
		}
	}
}
