/*
 * Quit confirmation that the game activity opens with request code 2 when Back is pressed. OK
 * returns RESULT_OK, which makes the game activity finish; Cancel and Back return RESULT_CANCELED,
 * after which the game loop is woken. The two backgrounds and the recommend image are themed
 * bitmaps from GameAssets. The detail and download buttons are handled by
 * QuitRecommendClickListener instances, and Recommendations.bindIcon is given the detail button.
 */
package com.norvolio.games.basketball;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.norvolio.util.view.AEPortraitActivity;
import com.norvolio.util.view.recommend.Recommendations;

/**
 * Dialog shown when the Android's Back key is pressed. You can end the
 * current game and go back to the Menu screen or you can cancel the quit.
 */
public class BasketballGameQuitConfirmationActivity extends AEPortraitActivity
		implements View.OnClickListener {

	/**
	 * okButton and cancelButton have package access, unlike the other two buttons.
	 */
	ImageButton okButton;
	ImageButton cancelButton;
	private ImageButton detailButton;
	private ImageButton recommendButton;

	@Override
	public void onClick(View v) {

		if (v == this.okButton) {
			setResult(RESULT_OK);
			finish();
		} else if (v == this.cancelButton) {
			setResult(RESULT_CANCELED);
			finish();
		} else if ((v == this.detailButton || v == this.recommendButton) && !"".equals(Recommendations.getIconUrl())) {
			Intent gameMoreGames = new Intent(this, GameRecommandGamesActivity.class);
			gameMoreGames.putExtra("type", "icon");
			startActivity(gameMoreGames);
		} 
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quitconfirmation);
		ImageView backgroundUp = (ImageView) findViewById(R.id.bQuitBackgroundUp);
		GameAssets.getInstance();
		backgroundUp.setImageBitmap(GameAssets.loadThemedBitmap("800480/quit/bg_quit_up.png", 0, true));
		ImageView backgroundMid = (ImageView) findViewById(R.id.bQuitBackgroundMid);
		GameAssets.getInstance();
		backgroundMid.setImageBitmap(GameAssets.loadThemedBitmap("800480/quit/bg_quit_mid.png", 0, true));
		
		okButton = (ImageButton) findViewById(R.id.bQuitOK);
		okButton.setOnClickListener(this);
		okButton.setBackgroundColor(Color.TRANSPARENT);
		// Pressed-state handling for OK and Cancel lives in separate listener classes, each given
		// this activity.
		okButton.setOnTouchListener(new QuitYesTouchListener(this));

		cancelButton = (ImageButton) findViewById(R.id.bQuitCancel);
		cancelButton.setOnClickListener(this);
		cancelButton.setBackgroundColor(Color.TRANSPARENT);
		cancelButton.setOnTouchListener(new QuitNoTouchListener(this));

		ImageButton detail = (ImageButton) findViewById(R.id.bGameDetail);
		// Clicks on this button go to QuitRecommendClickListener, not to onClick above.
		detail.setOnClickListener(new QuitRecommendClickListener(this));
		detail.setBackgroundColor(Color.TRANSPARENT);
		Resources resources = getResources();
		GameAssets.getInstance();
		Bitmap recommendBitmap = GameAssets.loadThemedBitmap("800480/quit/recommand_game.png", 0, true);
		// The bitmap drawable replaces the transparent background colour set two lines above, so
		// the recommend image shows behind the button.
		detail.setBackgroundDrawable(new BitmapDrawable(resources, recommendBitmap));
		Recommendations.bindIcon(detail, this);
		
		ImageButton download = (ImageButton) findViewById(R.id.bDownload);
		// Download shares the listener class used by detail, so its clicks also skip onClick.
		download.setOnClickListener(new QuitRecommendClickListener(this));
		download.setBackgroundColor(Color.TRANSPARENT);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back counts as Cancel, so the game activity resumes instead of finishing.
			setResult(RESULT_CANCELED);
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
