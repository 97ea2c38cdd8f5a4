/*
 * Static helpers for the Robolectric tests. They start screens from the intents the game itself
 * sends, and tap and press keys as a user would. The game is stepped by hand through frame, which
 * moves the main looper's clock and then updates and draws the game view held in GameRunner. Sound
 * state is read from SoundManager's private static fields by reflection.
 */
package com.norvolio.games.basketball;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvolio.games.basketball.gameplay.Ball;
import com.norvolio.util.game.GameLoopThread;
import com.norvolio.util.game.GameRunner;
import com.norvolio.util.geometry.Projection;
import com.norvolio.util.geometry.Vector3;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Starts screens the way the game does and steps the game loop by hand. */
final class GameTestSupport {

	/** What LoadingActivity does at start: sound set up (Robolectric's players get a length). */
	static void startSound() {
		// Every media source reports a length of 1000 ms and no preparation delay, so players
		// prepare at once.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		SoundManager.initialize(RuntimeEnvironment.getApplication());
		// Runs whatever SoundManager posted to the main looper while it was set up.
		ShadowLooper.idleMainLooper();
	}

	/** The loop thread is started and parked; a loop that is never started takes its place, so
	 * the test runs each frame itself as GameLoopThread would. */
	static void holdLoop() {
		GameRunner.start();
		GameRunner.loop = new GameLoopThread();
	}

	/** The theme screen, opened with Play on the home page. */
	static Activity openThemes() {
		// setup() takes the screen through create, start and resume, as the system would.
		Activity home = Robolectric.buildActivity(BasketballGameHomePageActivity.class).setup().get();
		tap(home, R.id.bPlay);
		return start(shadowOf(home).getNextStartedActivity());
	}

	/** Home, Play, Common, then Continue on the counting-in level screen: the game screen with its
	 * first level running. */
	static BasketballGamePlayMainActivity startGame() {
		startSound();
		holdLoop();
		Activity theme = openThemes();
		tap(theme, R.id.bCommon);
		BasketballGamePlayMainActivity play = start(shadowOf(theme).getNextStartedActivity());
		// The game screen opens the level screen only on its first frame, so a frame runs before
		// the level screen is read.
		frame();
		Activity level = start(shadowOf(play).getNextStartedActivity());
		tap(level, R.id.bLevelContinue);
		// Continue's result goes back to the game screen before the next frame is run.
		returnFrom(play, level);
		frame();
		return play;
	}

	static <T extends Activity> T start(Intent intent) {
		try {
			@SuppressWarnings("unchecked")
			Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** A finger's tap: down and up, from which the view raises its own click. */
	static void tap(Activity activity, int id) {
		View view = activity.findViewById(id);
		long now = SystemClock.uptimeMillis();
		// Both events share one time and the point (1, 1) inside the view. The view posts its
		// click on release, so the looper is idled to run it.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
		ShadowLooper.idleMainLooper();
	}

	static void pressKey(Activity activity, int keyCode) {
		// Only the key-down event is sent.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		ShadowLooper.idleMainLooper();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The drawable resource an image button shows. */
	static int icon(Activity activity, int id) {
		// Robolectric records which resource a drawable was made from.
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/** Hands a finished child screen's result back to the screen that opened it. */
	static void returnFrom(Activity parent, Activity child) {
		// Takes the oldest request the parent started for a result and answers it with the child's
		// result code and no data.
		Intent request = shadowOf(parent).getNextStartedActivityForResult().intent;
		shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), null);
		ShadowLooper.idleMainLooper();
	}

	static BasketballGameView engine() {
		return (BasketballGameView) GameRunner.frameUpdater;
	}

	/** One game frame: 30 ms on the clock, the update, then the drawing. */
	static void frame() {
		// Moves the looper's clock 30 ms and runs the tasks due by then, so the game's timed code
		// sees 30 ms pass.
		ShadowLooper.idleMainLooper(30, TimeUnit.MILLISECONDS);
		engine().onFrame(GameRunner.loop);
		engine().renderToBitmap();
	}

	static void swipe(View panel, float x0, float y0, float x1, float y1) {
		long t = SystemClock.uptimeMillis();
		panel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
		// All three events carry the same time. The midpoint gives the view a move between the
		// down and up events.
		panel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2, 0));
		panel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x1, y1, 0));
	}

	/** Swipes a ball at the front so that the swipe crosses the hoop's depth line (the line the
	 * game aims along) a little right of the hoop, where the rim rolls any ball from the court in
	 * with no random step (a throw dead on the hoop's middle can pass the rim untouched, and only a
	 * ball that the rim has caught drops through).
	 * The game pushes apart balls near the front that lie within 0.75 of a width, each ball only
	 * by those after it in its list, and may push one off the court's side, whence a throw bounces
	 * off at random; so the thrown ball is the last one near the front and on the court, swiped
	 * once it rests on the floor with none close by. */
	static void throwAt(View panel, float offset) {
		Vector3 hoop = new Vector3();
		// The hoop's centre on the screen fixes where the swipe ends across the court.
		Projection.toScreen(engine().backboard.getCenter(), hoop);
		Ball pick = lastNearTheFront();
		// The pick is chosen again each frame, as balls roll and get pushed; 300 frames are about
		// 9 s of game time.
		for (int wait = 0; !restsAlone(pick); wait++) {
			if (wait == 300) {
				throw new AssertionError("no ball came to rest at the front");
			}
			frame();
			pick = lastNearTheFront();
		}
		// The swipe ends offset to the right of the hoop, at a screen height equal to the field
		// depth.
		swipe(panel, pick.getScreenPos().x, pick.getScreenPos().y, hoop.x + offset, Projection.getFieldDepth());
	}

	private static Ball lastNearTheFront() {
		Ball last = null;
		for (Ball ball : engine().balls) {
			float x = ball.getPosition().x, side = ball.getWidth() / 2;
			// A ball counts when it lies within 60 of the front edge and wholly on the court;
			// width 40 means x from 20 to fieldWidth - 20. The last such ball in list order wins,
			// or null if there is none.
			last = ball.getPosition().y <= 60 && x >= side && x <= Projection.getFieldWidth() - side ? ball : last;
		}
		return last;
	}

	private static boolean restsAlone(Ball pick) {
		// The ball must sit on the front edge (y exactly 0) and no more than half its width above
		// the floor.
		if (pick == null || pick.getPosition().y != 0 || pick.getPosition().z > pick.getWidth() / 2) {
			return false;
		}
		for (Ball other : engine().balls) {
			if (other != pick && other.getPosition().y <= 60
					&& Math.abs(other.getPosition().x - pick.getPosition().x) < pick.getWidth() * 0.75f) {
				return false;
			}
		}
		return true;
	}

	static boolean effectPlayed(int rawId) {
		// The field is static, so it is read with a null instance.
		return shadowOf((SoundPool) soundManager("soundPool")).wasResourcePlayed(rawId);
	}

	static void clearEffects() {
		shadowOf((SoundPool) soundManager("soundPool")).clearPlayed();
	}

	/** The player of SoundManager's music. */
	static MediaPlayer music() {
		return ((MediaPlayer[]) soundManager("players"))[0];
	}

	/**
	 * Reads one of SoundManager's private static fields by name; a renamed field fails the test.
	 */
	private static Object soundManager(String field) {
		try {
			Field found = SoundManager.class.getDeclaredField(field);
			found.setAccessible(true);
			return found.get(null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
