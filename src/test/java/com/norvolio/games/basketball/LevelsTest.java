/*
 * A single test plays four levels of the Common theme on the game's clock. Level 1 is won by
 * scoring, and level 2 completes with no shot once the debug flag is on. Level 3 scores one
 * basket, and level 4 runs out with the flag off, which ends the game. Along the way it checks the
 * game-over figures and the restart. continueFrom and levelComplete move between the level screen
 * and the game, makeOne scores through throwAt, and advance steps the clock by any amount followed
 * by one frame.
 */
package com.norvolio.games.basketball;

import static com.norvolio.games.basketball.GameTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvolio.games.basketball.gameplay.Hoop;
import com.norvolio.games.basketball.gameplay.LevelConfig;
import com.norvolio.games.basketball.gameplay.ScoreTracker;
import com.norvolio.util.game.GameConfig;
import com.norvolio.util.game.GameRunner;
import com.norvolio.util.geometry.Vector3;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Job 5: levels won and lost, played through the screens on the game's clock. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-port-mdpi")
public class LevelsTest {
	private BasketballGamePlayMainActivity play;
	/** Where the level's hoop drew its rim down the screen when the level began. */
	private float rimY;

	@Test
	public void wonLevelsKeepTheScoreAndApplyTheNextConfigAndALostOneEndsTheGame() throws Exception {
		startSound();
		holdLoop();
		Activity theme = openThemes();
		tap(theme, R.id.bCommon);
		play = start(shadowOf(theme).getNextStartedActivity());
		frame();
		Intent countIn = shadowOf(play).getNextStartedActivity();
		// The first level screen counts in; level screens after a won level do not (see
		// levelComplete).
		assertTrue(countIn.getBooleanExtra("countDown", false));
		continueFrom(start(countIn), R.drawable.n1);
		assertEquals(40, ScoreTracker.instance.getCountdown());

		// Scores until the total reaches at least 30, enough for level 1 to complete when its 40 s
		// run out.
		while (ScoreTracker.instance.getScore() < 30) {
			makeOne();
		}
		int score = ScoreTracker.instance.getScore();
		continueFrom(levelComplete(), R.drawable.n2);
		// level counts from 0, so the second level is 1. The score carries over, the countdown
		// drops to 25 and the target becomes 65.
		assertEquals(1, ScoreTracker.instance.level);
		assertEquals(score, ScoreTracker.instance.getScore());
		assertEquals(25, ScoreTracker.instance.getCountdown());
		assertEquals(65, target());

		// With the flag on, level 2 completes at time up even though no shot is made in it.
		GameConfig.debugEnabled = true;
		continueFrom(levelComplete(), R.drawable.n3);
		assertTrue(LevelConfig.isHardMode());
		makeOne();
		// In hard mode, one basket adds 3.
		assertEquals(score + 3, ScoreTracker.instance.getScore());

		continueFrom(levelComplete(), R.drawable.n4);
		assertTrue(LevelConfig.hasBonus());
		float hoopX = engine().backboard.getCenter().x;
		advance(30);
		// On a bonus level the hoop moves across within one 30 ms step, while its rim stays at the
		// screen height it had when the level began.
		assertNotEquals(hoopX, engine().backboard.getCenter().x, 0.01f);
		assertEquals(rimY, rimFrontY(), 0.01f);

		// With the flag off and no shots, level 4 ends the game when its time runs out, within 40
		// seconds.
		GameConfig.debugEnabled = false;
		Intent over = null;
		for (int i = 0; i < 40 && over == null; i++) {
			advance(1000);
			over = shadowOf(play).getNextStartedActivity();
		}
		assertEquals(BasketballGameOverActivity.class.getName(), over.getComponent().getClassName());
		Activity gameOver = start(over);
		assertEquals((score + 3) + " ", text(gameOver, R.id.txtTotalScore));
		// Four levels were reached, shown as "4 ".
		assertEquals("4 ", text(gameOver, R.id.txtLevel));
		assertEquals(ScoreTracker.instance.attempts + " ", text(gameOver, R.id.txtTotalShots));

		tap(gameOver, R.id.bPlayAgain);
		returnFrom(play, gameOver);
		// Play Again resets the score and level and sends a fresh counting-in level screen.
		assertEquals(0, ScoreTracker.instance.getScore());
		assertEquals(0, ScoreTracker.instance.level);
		Intent playAgain = shadowOf(play).getNextStartedActivity();
		assertTrue(playAgain.getBooleanExtra("countDown", false));

		// The screen shows level + 1, so level 99 appears as 100, with digits 1, 0 and 0 in the
		// last three slots.
		ScoreTracker.instance.level = 99;
		Activity hundredth = start(playAgain);
		int[] digits = { R.id.level2, R.id.level3, R.id.level4 };
		int[] shown = { R.drawable.n1, R.drawable.n0, R.drawable.n0 };
		for (int i = 0; i < digits.length; i++) {
			ImageView digit = hundredth.findViewById(digits[i]);
			assertEquals(View.VISIBLE, digit.getVisibility());
			assertEquals(shown[i], shadowOf(digit.getDrawable()).getCreatedFromResId());
		}
	}

	/** Where the hoop draws its rim down the screen. */
	private static float rimFrontY() throws ReflectiveOperationException {
		java.lang.reflect.Field front = Hoop.class.getDeclaredField("frontPos");
		// Read by reflection from the current level's backboard.
		front.setAccessible(true);
		return ((Vector3) front.get(engine().backboard)).y;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private int target() throws ReflectiveOperationException {
		java.lang.reflect.Field target = BasketballGameView.class.getDeclaredField("targetScore");
		target.setAccessible(true);
		return target.getInt(engine());
	}

	/** Checks the level screen shows the level's digit, then taps Continue. */
	private void continueFrom(Activity level, int digit) throws ReflectiveOperationException {
		// level4 is the last digit slot; for levels 1 to 4 it holds the whole number.
		ImageView last = level.findViewById(R.id.level4);
		assertEquals(digit, shadowOf(last.getDrawable()).getCreatedFromResId());
		tap(level, R.id.bLevelContinue);
		returnFrom(play, level);
		// rimY is taken right after the level starts, before any frame moves the hoop.
		rimY = rimFrontY();
		frame();
	}

	/** Lets the clock run a second a frame until time is up and "level complete" opens, then
	 * waits the three seconds after which it shows the next level. */
	private Activity levelComplete() throws InterruptedException {
		Intent intent = null;
		// Up to 45 one-second steps, which covers the 40 s countdown.
		for (int i = 0; i < 45 && intent == null; i++) {
			advance(1000);
			intent = shadowOf(play).getNextStartedActivity();
		}
		assertEquals(BasketballGameLevelConfirmationActivity.class.getName(), intent.getComponent().getClassName());
		// After a won level, the level screen does not count in.
		assertFalse(intent.getBooleanExtra("countDown", false));
		Activity level = start(intent);
		// After the three-second wait, up to 60 rounds of a 100 ms real sleep and a 100 ms clock
		// step wait for Continue to become visible.
		ShadowLooper.idleMainLooper(3100, TimeUnit.MILLISECONDS);
		for (int i = 0; i < 60 && level.findViewById(R.id.bLevelContinue).getVisibility() != View.VISIBLE; i++) {
			Thread.sleep(100);
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		}
		return level;
	}

	private static void advance(long millis) {
		// Works like frame, but with a step of any length.
		ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
		engine().onFrame(GameRunner.loop);
		engine().renderToBitmap();
	}

	/** Swipes a resting ball at the hoop and plays until it scores. */
	private void makeOne() {
		int before = ScoreTracker.instance.getScore();
		throwAt(play.findViewById(R.id.view_gamepanel), 4);
		// Up to 100 frames (3 s of game time); the test fails if no points were scored.
		for (int i = 0; i < 100 && ScoreTracker.instance.getScore() == before; i++) {
			frame();
		}
		assertNotEquals(before, ScoreTracker.instance.getScore());
	}
}
