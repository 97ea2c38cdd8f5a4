/*
 * A single static helper. If the ad view's parent is null or is not a ViewGroup, the view is left
 * as it is.
 */
package com.norvolio.util.view;

import android.view.ViewGroup;
import android.view.ViewParent;

import com.google.ads.AdView;

/**
 * Lets go of the ad view of a screen that is going away.
 */
public final class AdViewRecycler {

	/**
	 * Detaches the view from its parent, so the destroyed screen's views can be collected.
	 */
	public static void recycle(AdView adView) {
		ViewParent parent = adView.getParent();
		if (parent instanceof ViewGroup) {
			((ViewGroup) parent).removeView(adView);
		}
	}
}
