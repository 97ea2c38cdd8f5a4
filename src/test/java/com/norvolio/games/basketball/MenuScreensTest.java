/*
 * Drives the high-score, help and more-games screens the way a player reaches them: tap a
 * home-page button, then start the activity that the tap launched. Scores go in through
 * HighScoreStore, are saved, and are read back by re-running the application's start-up, so the
 * screen and the clear dialog are checked against what start-up loads.
 */
package com.norvolio.games.basketball;

import static com.norvolio.games.basketball.GameTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.norvolio.util.game.HighScoreStore;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Jobs 9, 10 and 11: the high scores (Clear on a fresh start), help and more-games screens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-port-mdpi")
public class MenuScreensTest {

	@Test
	public void highScoresShowTheBestEightAsSavedAndClearEmptiesThemOnlyOnOk() {
		// Nine entries for an eight-row table. P9's 90 tops it, and P1's 10 drops off the screen
		// but stays in the store as the ninth row. Entry 5 has a long name, and entry 3 has a
		// label without the percent field.
		for (int i = 1; i <= 9; i++) {
			HighScoreStore.setLastPlayer(i == 5 ? "Bartholomew Jones" : "P" + i);
			HighScoreStore.setScoreLabel(i == 3 ? "3 1 30" : i + " 1 50% " + i * 10);
			HighScoreStore.insertScore();
		}
		HighScoreStore.saveToFile();
		RuntimeEnvironment.getApplication().onCreate();
		Activity scores = fromHome(R.id.bHighscore);
		assertEquals("P9", text(scores, R.id.txtNickName1));
		assertEquals("90", text(scores, R.id.txtScore1));
		// The long name is cut short and ends in two dots after a non-dot character.
		assertTrue(text(scores, R.id.txtNickName5).matches("Bar.*[^.]\\.\\."));
		// Row seven belongs to entry 3, whose odd label leaves its name and score blank while it
		// keeps its place, so P2's 20 is still row eight.
		assertEquals("", text(scores, R.id.txtNickName7) + text(scores, R.id.txtScore7));
		assertEquals("20", text(scores, R.id.txtScore8));
		assertEquals("P1", HighScoreStore.getScores()[8][0]);

		// Cancel, then Back, then OK: only the third answer may empty the table, so the top name
		// must survive the first two.
		for (int answer = 0; answer < 3; answer++) {
			tap(scores, R.id.bClearScore);
			Activity confirm = start(shadowOf(scores).getNextStartedActivity());
			if (answer == 0) {
				tap(confirm, R.id.bResetCancel);
			} else if (answer == 1) {
				pressKey(confirm, KeyEvent.KEYCODE_BACK);
			} else {
				tap(confirm, R.id.bResetOK);
			}
			returnFrom(scores, confirm);
			assertEquals(answer < 2 ? "P9" : "", text(scores, R.id.txtNickName1));
		}
		// Start-up runs again to show that the clear was saved: every stored row scores 0.
		RuntimeEnvironment.getApplication().onCreate();
		for (String[] row : HighScoreStore.getScores()) {
			assertEquals("0", row[1]);
		}
	}

	@Test
	public void helpArrowsPageThroughFourPagesAndHideAtTheEnds() {
		Activity help = fromHome(R.id.bHelp);
		List<Object> pages = new ArrayList<Object>();
		for (int i = 0; i < 4; i++) {
			pages.add(page(help));
			assertEquals(i == 0, help.findViewById(R.id.bHelpLeft).getVisibility() == View.INVISIBLE);
			assertEquals(i == 3, help.findViewById(R.id.bHelpRight).getVisibility() == View.INVISIBLE);
			if (i < 3) {
				tap(help, R.id.bHelpRight);
			}
		}
		// Four distinct bitmaps prove that each right tap showed a new page, and stepping back
		// must give the very same bitmap object.
		assertEquals(4, new HashSet<Object>(pages).size());
		tap(help, R.id.bHelpLeft);
		assertSame(pages.get(2), page(help));
		tap(help, R.id.bHelpMenu);
		assertTrue(help.isFinishing());
	}

	@Test
	public void moreGamesLoadsThePageNorvolioPropertiesNames() {
		Activity more = fromHome(R.id.bMoreGames);
		assertEquals("http://www.studio.example/moregames/basketball/",
				shadowOf((WebView) more.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	private static Activity fromHome(int button) {
		Activity home = Robolectric.buildActivity(BasketballGameHomePageActivity.class).setup().get();
		tap(home, button);
		return start(shadowOf(home).getNextStartedActivity());
	}

	/**
	 * The bitmap object's identity tells the pages apart.
	 */
	private static Object page(Activity help) {
		return ((BitmapDrawable) ((ImageView) help.findViewById(R.id.gamehelp)).getDrawable()).getBitmap();
	}
}
