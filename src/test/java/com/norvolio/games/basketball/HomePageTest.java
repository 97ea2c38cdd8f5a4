/*
 * A single test walks the home page. Each button starts its screen with a click sound, and pausing
 * and resuming the screen stops and restarts the music. The sound and vibration toggles change
 * GameConfig, their icons and the music. Back ends in a process exit, which NoExit turns into a
 * SecurityException so the test can go on and read the stored music flag.
 */
package com.norvolio.games.basketball;

import static com.norvolio.games.basketball.GameTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.KeyEvent;

import com.norvolio.util.game.GameConfig;

import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.internal.DoNotInstrument;

/** Jobs 2 and 14: the home page's buttons and toggles, Back, and the music and clicks it plays. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-port-mdpi")
public class HomePageTest {

	@Test
	public void buttonsOpenTheirScreensWithAClickTogglesFlipAndBackStoresTheMusicFlag() {
		startSound();
		ActivityController<BasketballGameHomePageActivity> controller =
				Robolectric.buildActivity(BasketballGameHomePageActivity.class).setup();
		BasketballGameHomePageActivity home = controller.get();
		assertTrue(music().isPlaying());
		int[] buttons = { R.id.bPlay, R.id.bHighscore, R.id.bHelp, R.id.bMoreGames };
		Class<?>[] screens = { BasketballGameSelectThemeActivity.class, BasketballGameHighScoreActivity.class,
				BasketballGameHelpActivity.class, BasketballGameMoreGamesActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			// Cleared before each tap, so the check sees only that tap's click.
			clearEffects();
			tap(home, buttons[i]);
			assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
			assertTrue(effectPlayed(R.raw.button_click));
		}
		controller.pause();
		assertFalse(music().isPlaying());
		controller.resume();
		assertTrue(music().isPlaying());

		tap(home, R.id.bVibration);
		assertFalse(GameConfig.vibrationOn);
		assertEquals(R.drawable.vibration_off, icon(home, R.id.bVibration));
		tap(home, R.id.bSound);
		assertFalse(GameConfig.soundOn);
		assertEquals(R.drawable.sound_off, icon(home, R.id.bSound));
		// Turning sound off also stops the music.
		assertFalse(music().isPlaying());
		clearEffects();
		tap(home, R.id.bHelp);
		// With sound off, buttons play no click.
		assertFalse(effectPlayed(R.raw.button_click));
		controller.pause().resume();
		// While sound is off, the music stays off across pause and resume.
		assertFalse(music().isPlaying());
		tap(home, R.id.bSound);
		assertEquals(R.drawable.sound, icon(home, R.id.bSound));
		assertTrue(music().isPlaying());
		// Sound is left off, so Back must store the music flag as false.
		tap(home, R.id.bSound);

		// The manager is installed only around Back, and the finally block removes it so that
		// later code runs without it.
		System.setSecurityManager(new NoExit());
		try {
			pressKey(home, KeyEvent.KEYCODE_BACK);
			// fail's AssertionError is not a SecurityException, so the catch below does not
			// swallow it.
			fail("Back did not exit");
		} catch (SecurityException exited) {
		} finally {
			System.setSecurityManager(null);
		}
		// The default is true, so reading false proves that Back wrote the flag.
		assertFalse(home.getSharedPreferences("basketball", Context.MODE_PRIVATE).getBoolean("musicStatus", true));
	}

	/** Blocks the exit that follows Back. Not instrumented: Robolectric's hooks in its methods would
	 * ask it for permissions again, without end. */
	@DoNotInstrument
	static final class NoExit extends SecurityManager {
		/**
		 * The empty overrides allow every other permission, including the setSecurityManager(null)
		 * call in the finally block.
		 */
		@Override
		public void checkPermission(Permission perm) {
		}

		@Override
		public void checkPermission(Permission perm, Object context) {
		}

		@Override
		public void checkExit(int status) {
			// Thrown from the exit check, it unwinds out of the key handling and into the test.
			throw new SecurityException("exit");
		}
	}
}
