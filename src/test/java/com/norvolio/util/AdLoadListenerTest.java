/*
 * Checks the ad slot's life on the more-games screen. Once the main looper is idle, the listener
 * must have logged exactly twice under its tag, the second entry at error level for the failed
 * load, and the ad view must be attached. Destroying the screen must detach it, and binding a null
 * slot must not throw.
 */
package com.norvolio.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.norvolio.games.basketball.BasketballGameMoreGamesActivity;
import com.norvolio.games.basketball.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class AdLoadListenerTest {

	@Test
	public void screenBindsItsAdSlotLogsTheFailureAndReleasesIt() {
		ActivityController<BasketballGameMoreGamesActivity> screen = Robolectric.buildActivity(BasketballGameMoreGamesActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		View adView = screen.get().findViewById(R.id.adView);
		// The count is exact, so any extra log line under this tag breaks the test.
		assertEquals(2, ShadowLog.getLogsForTag("$$$$").size());
		assertEquals(Log.ERROR, ShadowLog.getLogsForTag("$$$$").get(1).type);
		assertNotNull(adView.getParent());

		screen.pause().stop().destroy();
		assertNull(adView.getParent());

		// a screen with no ad slot binds none
		new AdLoadListener().bindAdView(null);
	}
}
