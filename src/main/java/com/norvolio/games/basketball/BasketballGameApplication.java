/*
 * Runs the base application setup on creation, hands the application and a fixed string to a
 * library call, then initialises the high-score store with the package name; termination makes
 * another library call.
 */
package com.norvolio.games.basketball;

import com.norvolio.util.view.AEBaseApplication;

public class BasketballGameApplication extends AEBaseApplication {
   
 
	public BasketballGameApplication(){
		super();
	}
	
	@Override
	public void onCreate() {	
		super.onCreate();
		
		// Scoreloop init
		com.scoreloop.client.android.ui.c.a(this,"YOUR_SCORELOOP_GAME_SECRET");
		
		com.norvolio.util.game.HighScoreStore.init(context.getPackageName());
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		com.scoreloop.client.android.ui.c.b();
	}
	
}
