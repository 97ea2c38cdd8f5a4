/*
 * Every screen built on this class is locked to portrait in onCreate. A screen that calls
 * integrateAd gets an AdLoadListener bound to its ad view, and onDestroy releases it before the
 * activity's own teardown.
 */
package com.norvolio.util.view;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import com.google.ads.AdView;
import com.norvolio.util.AdLoadListener;

/**
 * Base of the game's screens: portrait, with an optional ad slot that is released with the screen.
 */
public class AEPortraitActivity extends Activity {
	private AdLoadListener adLoadListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	protected void integrateAd(View adView) {
		adLoadListener = new AdLoadListener();
		// The view must be an AdView; any other view fails the cast.
		adLoadListener.bindAdView((AdView) adView);
	}

	@Override
	protected void onDestroy() {
		// Only screens that called integrateAd have a listener to release.
		if (adLoadListener != null) {
			adLoadListener.release();
		}
		super.onDestroy();
	}
}
