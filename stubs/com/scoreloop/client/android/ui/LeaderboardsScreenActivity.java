// Stand-in for the leaderboard service's UI library: the leaderboard screen, listing the scores submitted, best first.
package com.scoreloop.client.android.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists c's kept scores, copied under their lock, sorted highest first, as numbered rows of
 * rounded values.
 */
public class LeaderboardsScreenActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		List<Double> best;
		synchronized (c.scores) {
			best = new ArrayList<Double>(c.scores);
		}
		Collections.sort(best, Collections.reverseOrder());

		LinearLayout list = new LinearLayout(this);
		list.setOrientation(LinearLayout.VERTICAL);
		for (int i = 0; i < best.size(); i++) {
			TextView row = new TextView(this);
			row.setText((i + 1) + ". " + Math.round(best.get(i)));
			list.addView(row);
		}
		ScrollView scroll = new ScrollView(this);
		scroll.addView(list);
		setContentView(scroll);
	}
}
