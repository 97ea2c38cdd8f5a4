/*
 * Holds one AdView: bindAdView stores it, passes it a new com.google.ads.d and registers this
 * object as its listener, while release hands the held view to AdViewRecycler and requests garbage
 * collection.
 */
package com.norvolio.util;

import android.util.Log;

import com.norvolio.util.view.AdViewRecycler;
import com.google.ads.AdView;
import com.google.ads.b;

public final class AdLoadListener implements com.google.ads.e {

	private AdView adView;
	
	public void release() {
		
		if(this.adView != null){
			this.adView.a();
			AdViewRecycler.recycle(adView);
			System.gc();
		}
	}

	public void bindAdView(AdView adView) {
		this.adView = adView;
		if(this.adView != null){
			com.google.ads.d adRequest= new com.google.ads.d();
			this.adView.a(adRequest);
			adView.a(this);
		}
	}

	@Override
	public void a(b inAdView, com.google.ads.c error) {
		Log.e("$$$$", inAdView.toString());
		Log.e("$$$$", String.valueOf(error));
	}	
}
