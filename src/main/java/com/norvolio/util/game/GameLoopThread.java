package com.norvolio.util.game;

import android.util.Log;

import com.norvolio.util.StackTraces;
import com.norvolio.util.view.GameView;

public final class GameLoopThread extends Thread {

	private static StringBuffer textBuffer = new StringBuffer(256);

	/**
	 * Indicates whether this thread is running or not.
	 */
	private boolean running = false;
	/**
	 * Indicate whether the thread is paused
	 */
	private boolean paused = true;

	private long elapsedTime;
	private long lastTick, totalTime;
	private long lastTime;
	/**
	 * It counts late frames in a row, reset it at sleep() first.
	 */
	private int lateCount = 0;

	private int frameDelay;
	/**
	 * In a round of a game, it indicate how many frames are lated.
	 */
	private int lateFrames = 0;
	private int maxLateFrames;
	private float averageDelay = 0.0f;
	private long sampleCount = 0;

	/**
	 * The first call only records the time and returns 0; later calls add the gap into
	 * elapsedTime, which grows until notifyShot or the loop clears it.
	 */
	private long accumulateTime(final long inNow) {
		// First tick, just set the current time
		long delta = 0;
		if (lastTick == 0) {
			lastTick = inNow;
			lastTime = inNow;
		} else {
			// Determine the delta/difference between last frame and now.
			lastTime = inNow;
			elapsedTime += inNow - lastTick;
			totalTime += elapsedTime;

			// Set the lastTick counter and loop
			lastTick = inNow;
			delta = elapsedTime;
		}
		return delta;
	}

	private static int fakeTime = 0;

	// A non-zero fake clock advances 15 ms per call
	private static long currentTime() {
		// Zero means the real clock is used.
		if (fakeTime != 0) {
			fakeTime += 15;
			return fakeTime;
		}
		return System.currentTimeMillis();
	}

	/**
	 * Lets the loop run once the thread is started.
	 */
	public final void enableLoop() {
		running = true;
	}

	/**
	 * Makes the loop wait, after adding the time since the last tick.
	 */
	public final synchronized void pause() {
		// Time up to now is counted before the loop is held, so the next tick measures only the
		// time after resuming.
		if (!paused) {
			accumulateTime(currentTime());
			paused = true;
		}
	}

	public final synchronized boolean isPaused() {
		return paused;
	}

	/**
	 * Resumes the loop, waking the thread if it waits.
	 */
	public final synchronized void wakeUp() {
		// Wakes the thread only when it was held; calling it while running just leaves paused
		// false.
		if (paused) {
			notifyAll();
		}
		paused = false;
	}

	public final void notifyShot() {
		elapsedTime = 0;
	}
	
	
	public final int getFrameTime() {
		// With fixedFrameTime set, a fixed frame length is returned instead of the measured time.
		if (GameConfig.fixedFrameTime) {
			return GameConfig.getFrameMillis();
		} else {
			return (int) elapsedTime;
		}
	}
	
	// ------------------------------------------------------------------
	// -------------------------- RUN LOOP ------------------------------
	// ------------------------------------------------------------------
	@Override
	public final void run() {
		GameView gameView;
		FrameUpdater frameUpdater;
		frameDelay = 0;
		while (running) {
			long now = currentTime();
			// Pause if needed
			if (paused) {
				// paused is read again under the lock, so a wakeUp that comes before the wait is
				// not lost, and the loop waits again if paused was set again.
				synchronized (this) {
					try {
						while (paused) {
							wait();
						}
					} catch (InterruptedException ex) {
					}
					// The tick base moves to now, so the time spent waiting is not counted.
					now = currentTime();
					lastTick = now;
					lastTime = now;
				}
			}

			accumulateTime(now);
			gameView = GameRunner.view;
			frameUpdater = GameRunner.frameUpdater;
			if (gameView != null && frameUpdater != null) {
				try {
					frameUpdater.onFrame(this);
				} catch (final Exception inException) {
					Log.e("FunnyJump!!!!!!!!!", StackTraces.getStackTraceString(inException));
				}
				// Cleared after each update so the next frame sees only its own time.
				elapsedTime = 0;
				// If onFrame paused the loop, drawing and sleeping are skipped and the next pass
				// waits.
				if (paused) {
					continue;
				}
			}

			if (gameView != null) {
				try {
					gameView.update();
				} catch (final Exception inException) {
					Log.e("FunnyJump!!!!!!!!!", StackTraces.getStackTraceString(inException));
				}
			}

			final long processTime = currentTime() - now;

			// Sleep time is the frame budget minus work time: 33 ms budget and 20 ms of work
			// sleeps 13 ms.
			frameDelay = (int) (GameConfig.getFrameMillis() - processTime);
			if (GameConfig.debugEnabled) {
				// Running mean: new = (old * n + delay) / (n + 1).
				averageDelay = (averageDelay * sampleCount + frameDelay) / (++sampleCount);
				// Count lated frames
				if (frameDelay < 0) {
					lateFrames++;
				}
				// Uses the streak count from before this frame is counted.
				if (maxLateFrames < lateCount) {
					maxLateFrames = lateCount;
				}
			}

			if (frameDelay > 0) {
				try {
					// A frame with time to spare ends the late streak.
					lateCount = 0;
					sleep(frameDelay);
				} catch (final InterruptedException inException) {
					// Do nothing
				}
			} else {
				// After 8 late frames in a row, every further late frame calls adjustFps until a
				// frame sleeps again.
				if (++lateCount > 8) {
					// adjust frame rate
					GameConfig.adjustFps();
				}
			}
		}
	}
}
