/*
 * Checks that the launcher's splash reads stored settings and the score table at once. It must
 * wait for the main looper's clock to pass one second before it starts the home page and finishes
 * itself.
 */
package com.norvolio.games.basketball;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;

import com.norvolio.util.game.GameConfig;
import com.norvolio.util.game.HighScoreStore;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Job 1: the launcher's splash, then the home page after one second. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-port-mdpi")
public class StartTest {

	@Test
	public void splashReadsTheMusicFlagThenOpensTheHomePageAndCloses() {
		// The sounds can't be opened (Robolectric's players have no media given), as on a device
		// that can't open them: the start goes on without music.
		RuntimeEnvironment.getApplication().getSharedPreferences("basketball", Context.MODE_PRIVATE).edit()
				.putBoolean("musicStatus", false).commit();
		Activity splash = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		// The stored false music flag is already in GameConfig when setup returns, and the score
		// table holds its default first entry.
		assertFalse(GameConfig.soundOn);
		assertEquals("Player1", HighScoreStore.getScores()[0][0]);
		// Nothing is started until the clock moves.
		assertNull(shadowOf(splash).getNextStartedActivity());

		// Exactly one second is enough for the hand-over.
		ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
		assertEquals(BasketballGameHomePageActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}
}
