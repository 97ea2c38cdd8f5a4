/*
 * Opens the basketball home page activity from the given LoadingActivity, then finishes that
 * loading activity.
 */
package com.norvolio.games.basketball;

import android.content.Intent;

final class HomePageLauncher implements Runnable {
	private LoadingActivity activity;

	HomePageLauncher(LoadingActivity loadingActivity) {
		activity = loadingActivity;
	}

	@Override
	public final void run() {
		activity.startActivity(new Intent(activity,
				BasketballGameHomePageActivity.class));
		activity.finish();
	}
}
