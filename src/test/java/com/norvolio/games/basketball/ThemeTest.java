/*
 * Opens the theme screen twice and picks a different theme each time. Each pick must reset the
 * score tracker, start the game screen, finish the theme screen and swap the images in GameAssets.
 */
package com.norvolio.games.basketball;

import static com.norvolio.games.basketball.GameTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.norvolio.games.basketball.gameplay.ScoreTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 3: a theme loads its images, resets the score, opens the game and closes the theme screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-port-mdpi")
public class ThemeTest {

	@Test
	public void themeLoadsItsImagesResetsTheScoreAndOpensTheGame() {
		Activity theme = openThemes();
		// A non-zero attempt count makes the reset visible.
		ScoreTracker.instance.attempts = 5;
		tap(theme, R.id.bCommon);
		// One pixel of the wall image, compared after the second pick, shows that the lining theme
		// replaced the images.
		int commonWall = GameAssets.twoPointWallImage.getPixel(10, 10);
		assertEquals(0, ScoreTracker.instance.attempts);
		assertEquals(BasketballGamePlayMainActivity.class.getName(),
				shadowOf(theme).getNextStartedActivity().getComponent().getClassName());
		assertTrue(theme.isFinishing());

		Activity again = openThemes();
		tap(again, R.id.bLining);
		assertEquals("lining", GameSettings.themeName);
		assertNotEquals(commonWall, GameAssets.twoPointWallImage.getPixel(10, 10));
		assertTrue(again.isFinishing());
	}
}
