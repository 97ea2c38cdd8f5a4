// Stand-in for the ad network's client library: an ad slot that loads nothing, as there is no ad network here.
package com.google.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View implements b {
	private e listener;

	private boolean destroyed;

	public AdView(Context context) {
		super(context);
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Loads an ad for the request. With no ad network to ask, the load fails: the listener set at
	 * that time is told on the main thread, so one set right after this call hears of it too.
	 */
	public void a(d request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (!destroyed && listener != null) {
					listener.a(AdView.this, new c("NETWORK_ERROR: no ad network"));
				}
			}
		});
	}

	public void a(e listener) {
		this.listener = listener;
	}

	/** Ends the view: no listener is told anything after this. */
	public void a() {
		destroyed = true;
		listener = null;
	}
}
