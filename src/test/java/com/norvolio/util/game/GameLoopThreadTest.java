/*
 * Builds a game view so that its loop thread exists in GameRunner, then records each frame's time
 * through the frame updater. The loop runs twice around a pause, and during the pause the main
 * looper's clock moves five seconds. Frames after waking must each report under 1000 ms, so the
 * pause time is not counted.
 */
package com.norvolio.util.game;

import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;
import android.view.SurfaceView;

import com.norvolio.util.view.GameView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Job 6's loop: the game loop thread that a game view starts, held by pause and run again by
 * wakeUp, on the clock that the test moves. */
@RunWith(RobolectricTestRunner.class)
public class GameLoopThreadTest {
	/**
	 * The loop thread writes this list and the test thread reads it, hence a copy-on-write list.
	 */
	private final List<Integer> frameTimes = new CopyOnWriteArrayList<Integer>();

	@Test
	public void aResumedLoopRunsAgainWithoutCountingThePause() throws InterruptedException {
		GameConfig.fixedFrameTime = false; // frames then get the time measured
		new GameView(new SurfaceView(RuntimeEnvironment.getApplication())) {
			@Override
			public void onDraw(Canvas canvas) {
			}
		};
		GameRunner.frameUpdater = loop -> frameTimes.add(loop.getFrameTime());
		GameLoopThread loop = GameRunner.loop;
		loop.wakeUp();
		waitForFrames();
		loop.pause();
		// Waits up to five seconds for the thread to block in the pause, so the clock moves only
		// while the loop is held.
		for (int i = 0; i < 500 && loop.getState() != Thread.State.WAITING; i++) {
			Thread.sleep(10);
		}
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		frameTimes.clear();
		loop.wakeUp();
		waitForFrames();
		loop.pause();
		for (int time : frameTimes) {
			assertTrue("frame time " + time, time < 1000);
		}
	}

	/**
	 * Polls up to five seconds for at least three recorded frames.
	 */
	private void waitForFrames() throws InterruptedException {
		for (int i = 0; i < 500 && frameTimes.size() < 3; i++) {
			Thread.sleep(10);
		}
		assertTrue(frameTimes.size() >= 3);
	}
}
