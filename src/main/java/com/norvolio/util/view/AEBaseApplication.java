/*
 * Stores the application object in a static field when it is created, so getInstance returns null
 * until onCreate has run.
 */
package com.norvolio.util.view;

import android.app.Application;
import android.content.Context;

/**
 * The running application, reachable from code that has no Context of its own (assets, private
 * files).
 */
public class AEBaseApplication extends Application {
	private static AEBaseApplication instance;

	protected Context context;

	public static AEBaseApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		context = this;
	}
}
