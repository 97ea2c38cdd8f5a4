// Stand-in for the leaderboard service's UI library: told when a score submission is done.
package com.scoreloop.client.android.ui;

public interface e {
	void a();
}
