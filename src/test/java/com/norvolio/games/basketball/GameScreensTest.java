/*
 * Drives the game screen through GameTestSupport with the loop stepped by hand. Each test starts a
 * level, opens a child screen, acts on it and hands its result back with returnFrom. dialog checks
 * that the loop was paused before the child opened. The last test plays until time runs out, then
 * checks the game-over figures, the name filter and that the score row is saved only once.
 */
package com.norvolio.games.basketball;

import static com.norvolio.games.basketball.GameTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.norvolio.games.basketball.gameplay.ScoreTracker;
import com.norvolio.util.game.GameConfig;
import com.norvolio.util.game.GameRunner;
import com.norvolio.util.game.HighScoreStore;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Jobs 6, 7 and 8: the pause and quit dialogs over a running level, and the game-over screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-port-mdpi")
public class GameScreensTest {
	private BasketballGamePlayMainActivity play;

	@Test
	public void leavingTheGameOpensThePauseDialogWhichHoldsTheLoopUntilResumeAndMenuLeaves() {
		play = startGame();
		// Losing window focus is what opens the pause dialog.
		play.onWindowFocusChanged(false);
		Activity pause = dialog(BasketballGamePauseActivity.class);
		tap(pause, R.id.bSound);
		tap(pause, R.id.bVibration);
		// The toggles change the shared GameConfig flags and the button icons together.
		assertFalse(GameConfig.soundOn || GameConfig.vibrationOn);
		assertEquals(R.drawable.sound_off, icon(pause, R.id.bSound));
		assertEquals(R.drawable.vibration_off, icon(pause, R.id.bVibration));
		tap(pause, R.id.bResume);
		returnFrom(play, pause);
		assertFalse(GameRunner.loop.isPaused());

		play.onWindowFocusChanged(false);
		pause = dialog(BasketballGamePauseActivity.class);
		tap(pause, R.id.bMenu);
		returnFrom(play, pause);
		// Menu ends the game screen itself, not just the dialog.
		assertTrue(play.isFinishing());
	}

	@Test
	public void backOpensTheQuitDialogWhoseCancelAndBackGoOnAndOkLeaves() {
		play = startGame();
		pressKey(play, KeyEvent.KEYCODE_BACK);
		Activity quit = dialog(BasketballGameQuitConfirmationActivity.class);
		tap(quit, R.id.bQuitCancel);
		returnFrom(play, quit);
		assertFalse(GameRunner.loop.isPaused());

		pressKey(play, KeyEvent.KEYCODE_BACK);
		quit = dialog(BasketballGameQuitConfirmationActivity.class);
		// Back inside the dialog acts like Cancel: the loop runs on and the game screen stays.
		pressKey(quit, KeyEvent.KEYCODE_BACK);
		returnFrom(play, quit);
		assertFalse(GameRunner.loop.isPaused());
		assertFalse(play.isFinishing());

		pressKey(play, KeyEvent.KEYCODE_BACK);
		quit = dialog(BasketballGameQuitConfirmationActivity.class);
		tap(quit, R.id.bQuitOK);
		returnFrom(play, quit);
		assertTrue(play.isFinishing());
	}

	@Test
	public void gameOverShowsTheGameAndSavesItsScoreOnceUnderTheLastPlayer() {
		// A name with markup and quote characters, so the saved row must keep it character for
		// character.
		String last = "<Al & \"Bo\">";
		HighScoreStore.setLastPlayer(last);
		play = startGame();
		throwAt(play.findViewById(R.id.view_gamepanel), 4);
		// Up to 133 frames of 30 ms, about 4 s of game time, for the throw to score.
		for (int i = 0; i < 133 && ScoreTracker.instance.getScore() == 0; i++) {
			frame();
		}
		Intent over = null;
		// Then up to 50 rounds, each a second on the clock plus one frame, until the game screen
		// starts the game-over screen.
		for (int i = 0; i < 50 && over == null; i++) {
			ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
			frame();
			over = shadowOf(play).getNextStartedActivity();
		}
		Activity gameOver = start(over);
		int[] figures = { R.id.txtTotalScore, R.id.txtLevel, R.id.txtTotalShots, R.id.txtShotsMade, R.id.txtFieldGoal };
		int shots = ScoreTracker.instance.attempts;
		// Every figure ends with a space. The field goal is the integer percent of one made shot,
		// so 3 shots show "33% ".
		String[] shown = { ScoreTracker.instance.getScore() + " ", "1 ", shots + " ", "1 ", 100 / shots + "% " };
		for (int i = 0; i < figures.length; i++) {
			assertEquals(shown[i], text(gameOver, figures[i]));
		}
		assertEquals(View.VISIBLE, gameOver.findViewById(R.id.gameover_cup).getVisibility());

		EditText name = gameOver.findViewById(R.id.txtPlayerName);
		name.setText("");
		// Typed one character at a time: the dash, ampersand, angle brackets and quotes are
		// dropped, and the name stops at 12 characters.
		for (char c : "Jo-e& 7<\"Ann>longer".toCharArray()) {
			name.append(String.valueOf(c));
		}
		assertEquals("Joe 7Annlong", name.getText().toString());
		// An empty name leaves the score under the last player's name.
		name.setText("");
		pressKey(gameOver, KeyEvent.KEYCODE_VOLUME_UP);
		tap(gameOver, R.id.bOverMenu);
		// Menu closes the game-over screen with RESULT_CANCELED, and the game screen finishes on
		// that result.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(gameOver).getResultCode());
		returnFrom(play, gameOver);
		assertTrue(play.isFinishing());
		// Back and Play Again after Menu must not save the score a second time.
		pressKey(gameOver, KeyEvent.KEYCODE_BACK);
		tap(gameOver, R.id.bPlayAgain);

		String row = last + ScoreTracker.instance.getSummary();
		assertEquals(1, count(row));
		// After the application's onCreate runs again, as on a new start, the row is still found
		// exactly once.
		RuntimeEnvironment.getApplication().onCreate();
		assertEquals(1, count(row));
	}

	/**
	 * Takes the next screen the game screen started, checks its class and that the loop is paused,
	 * then builds it.
	 */
	private Activity dialog(Class<? extends Activity> type) {
		Intent intent = shadowOf(play).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		assertTrue(GameRunner.loop.isPaused());
		return start(intent);
	}

	/**
	 * A row matches when its first two columns joined equal the player name followed by the
	 * summary.
	 */
	private static int count(String row) {
		int n = 0;
		for (String[] score : HighScoreStore.getScores()) {
			n += row.equals(score[0] + score[1]) ? 1 : 0;
		}
		return n;
	}
}
