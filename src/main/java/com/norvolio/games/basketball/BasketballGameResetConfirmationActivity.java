/*
 * Reset confirmation: OK returns RESULT_OK, while Cancel and Back return RESULT_CANCELED, and the
 * caller decides what each means. Music is paused in onPause and set from GameConfig.soundOn in
 * onResume, but only when the lock screen is not up. The OK and Cancel buttons swap to pressed
 * images and play effect 0 on touch.
 */
package com.norvolio.games.basketball;

import android.app.KeyguardManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.norvolio.util.game.GameConfig;
import com.norvolio.util.view.AEPortraitActivity;

/**
 * Dialog asking the user to confirm resetting the game.
 */
public class BasketballGameResetConfirmationActivity extends AEPortraitActivity
		implements View.OnClickListener, View.OnTouchListener {

	private ImageButton okButton;
	private ImageButton cancelButton;

	@Override
	public void onClick(View v) {
		if (v == this.okButton) {
			setResult(RESULT_OK);
			finish();
		} else if (v == this.cancelButton) {
			setResult(RESULT_CANCELED);
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gameresetconfirmation);

		ImageView background = (ImageView) findViewById(R.id.screen_reset_confirmation);
		GameAssets.getInstance();
		background.setImageBitmap(GameAssets.loadThemedBitmap(
				"/reset/bg_reset.png", 0, false));

		// Both buttons get this activity as click and touch listener, so onClick and onTouch must
		// compare against these fields.
		this.okButton = (ImageButton) findViewById(R.id.bResetOK);
		this.okButton.setOnClickListener(this);
		this.okButton.setOnTouchListener(this);
		this.okButton.setBackgroundColor(Color.TRANSPARENT);
		this.cancelButton = (ImageButton) findViewById(R.id.bResetCancel);
		this.cancelButton.setOnClickListener(this);
		this.cancelButton.setOnTouchListener(this);
		this.cancelButton.setBackgroundColor(Color.TRANSPARENT);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(RESULT_CANCELED);
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onPause() {
		// Pausing before super.onPause stops music whenever the dialog is covered or the screen
		// turns off.
		SoundManager.pauseMusic();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// inKeyguardRestrictedInputMode() is true while the lock screen is shown; then neither
		// branch runs and music stays paused from onPause.
		KeyguardManager manager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);		
		if(!manager.inKeyguardRestrictedInputMode())
		{
			if (GameConfig.soundOn) {
				SoundManager.playSound(0);
			} else {
				SoundManager.pauseMusic();
			}
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (v == this.okButton) {
				this.okButton.setImageResource(R.drawable.button_ok_on);
				SoundManager.playEffect(0);
			} else if (v == this.cancelButton) {
				this.cancelButton.setImageResource(R.drawable.button_cancle_on);
				SoundManager.playEffect(0);
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			if (v == this.okButton) {
				this.okButton.setImageResource(R.drawable.button_ok);
			} else if (v == this.cancelButton) {
				this.cancelButton.setImageResource(R.drawable.button_cancle);
			}
		}
		// Returning false lets the click still reach onClick after the image swap.
		return false;
	}
}
