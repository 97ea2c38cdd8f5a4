/*
 * Saves one score for a player and opens the high-score screen. It checks that Online and Submit
 * each start the leaderboard screen, and that the leaderboard built from Submit's intent lists the
 * saved score first. The score label "9 3 75 21" ends in 21, the figure the leaderboard shows as
 * "1. 21".
 */
package com.norvolio.games.basketball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.norvolio.util.game.HighScoreStore;
import com.scoreloop.client.android.ui.LeaderboardsScreenActivity;
import com.scoreloop.client.android.ui.c;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class LeaderboardTest {

	@Test
	public void onlineOpensTheLeaderboardAndSubmitSendsTheBestScore() throws Exception {
		HighScoreStore.setLastPlayer("Ann");
		HighScoreStore.setScoreLabel("9 3 75 21");
		// insertScore takes no arguments; the player and label are set on HighScoreStore
		// beforehand.
		HighScoreStore.insertScore();
		BasketballGameHighScoreActivity scores = Robolectric.buildActivity(BasketballGameHighScoreActivity.class).setup().get();

		// performClick calls the click listener directly, without touch events.
		scores.findViewById(R.id.bHighScoreOnline).performClick();
		assertEquals(LeaderboardsScreenActivity.class.getName(),
				shadowOf(scores).getNextStartedActivity().getComponent().getClassName());

		scores.findViewById(R.id.bHighScoreSubmit).performClick();
		Intent board = shadowOf(scores).getNextStartedActivity();
		assertEquals(LeaderboardsScreenActivity.class.getName(), board.getComponent().getClassName());
		// The leaderboard called the screen back, and the screen cleared itself as observer.
		Field observer = c.class.getDeclaredField("observer");
		observer.setAccessible(true);
		assertNull(observer.get(c.a()));

		ArrayList<View> rows = new ArrayList<View>();
		Robolectric.buildActivity(LeaderboardsScreenActivity.class, board).setup().get()
				.getWindow().getDecorView().findViewsWithText(rows, "21", View.FIND_VIEWS_WITH_TEXT);
		assertEquals("1. 21", ((TextView) rows.get(0)).getText().toString());
	}
}
