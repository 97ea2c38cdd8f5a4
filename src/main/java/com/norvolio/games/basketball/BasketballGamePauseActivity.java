/*
 * Pause dialog for the game: Menu returns RESULT_OK and Resume or Back return RESULT_CANCELED,
 * which the game activity (request code 3) turns into finishing or waking its paused loop. The
 * sound and vibration buttons flip GameConfig flags through toggleSound and toggleVibration and
 * swap their icons to match. The icons are synced to GameConfig.soundOn and vibrationOn in
 * onCreate and again in onResume, while onPause always calls pauseMusic. onTouch swaps the menu
 * and resume images while pressed and plays effect 0.
 */
package com.norvolio.games.basketball;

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
 * Dialog which pops up when the game is paused by the user. Goes back to the
 * menu or resumes the game, and toggles music and vibration.
 */
public class BasketballGamePauseActivity extends AEPortraitActivity implements
		View.OnClickListener, View.OnTouchListener {
	/**
	 * Found in onCreate; onClick and onTouch tell buttons apart by comparing the View reference
	 * with these fields.
	 */
	private ImageButton menuButton;
	private ImageButton resumeButton;
	private ImageButton soundButton;
	private ImageButton vibrationButton;

	@Override
	public void onClick(View v) {
		if (v == this.menuButton) {
			// The game activity finishes on RESULT_OK, which leaves the game.
			setResult(RESULT_OK);
			finish();
		} else if (v == this.resumeButton) {
			// RESULT_CANCELED makes the game activity call wakeUp on its paused loop.
			setResult(RESULT_CANCELED);
			finish();
		} else if (v == this.soundButton) {
			// When toggleSound() returns true the sound icon is shown and playSound(0) starts;
			// when it returns false the music is paused.
			if (GameConfig.toggleSound()) {
				soundButton.setImageResource(R.drawable.sound);
				SoundManager.playSound(0);
			} else {
				soundButton.setImageResource(R.drawable.sound_off);
				SoundManager.pauseMusic();
			}
		} else if (v == this.vibrationButton) {
			// toggleVibration() only switches the vibration icon here; nothing in this screen vibrates.
			if (GameConfig.toggleVibration()) {
				vibrationButton.setImageResource(R.drawable.vibration);
			} else {
				vibrationButton.setImageResource(R.drawable.vibration_off);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gamepause);

		ImageView background = (ImageView) findViewById(R.id.bPauseBackground);
		GameAssets.getInstance();
		background.setImageBitmap(GameAssets.loadThemedBitmap(
				"/pause/bg_pause.png", 0, false));

		this.menuButton = (ImageButton) findViewById(R.id.bMenu);
		this.menuButton.setOnClickListener(this);
		// Only menu and resume get this touch listener, so only they show a pressed image and play
		// the click effect.
		this.menuButton.setOnTouchListener(this);
		this.menuButton.setBackgroundColor(Color.TRANSPARENT);

		this.resumeButton = (ImageButton) findViewById(R.id.bResume);
		this.resumeButton.setOnClickListener(this);
		this.resumeButton.setOnTouchListener(this);
		this.resumeButton.setBackgroundColor(Color.TRANSPARENT);

		soundButton = (ImageButton) findViewById(R.id.bSound);
		soundButton.setOnClickListener(this);
		soundButton.setBackgroundColor(Color.TRANSPARENT);

		// set the sound button's state when entering the pause screen
		if (GameConfig.soundOn) {
			this.soundButton.setImageResource(R.drawable.sound);
			SoundManager.playSound(0);
		} else {
			this.soundButton.setImageResource(R.drawable.sound_off);
			SoundManager.pauseMusic();
		}

		vibrationButton = (ImageButton) findViewById(R.id.bVibration);
		vibrationButton.setOnClickListener(this);
		vibrationButton.setBackgroundColor(Color.TRANSPARENT);

		// set the vibration button's state when entering the pause screen
		if (GameConfig.vibrationOn) {
			vibrationButton.setImageResource(R.drawable.vibration);
		} else {
			vibrationButton.setImageResource(R.drawable.vibration_off);
		}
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
		// Runs before super.onPause, so music stops whenever the dialog leaves the foreground;
		// onResume restarts it only if soundOn is set.
		SoundManager.pauseMusic();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Re-applies both icons from GameConfig each time the dialog comes back to the foreground,
		// and with sound on calls playSound(0) again after the pauseMusic from onPause.
		if (GameConfig.soundOn) {
			this.soundButton.setImageResource(R.drawable.sound);
			SoundManager.playSound(0);
		} else {
			this.soundButton.setImageResource(R.drawable.sound_off);
			SoundManager.pauseMusic();
		}

		if (GameConfig.vibrationOn) {
			vibrationButton.setImageResource(R.drawable.vibration);
		} else {
			vibrationButton.setImageResource(R.drawable.vibration_off);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// ACTION_DOWN shows the pressed image and plays effect 0; ACTION_UP puts the normal image
		// back.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (v == this.menuButton) {
				this.menuButton
						.setImageResource(R.drawable.button_pause_menu_on);
				SoundManager.playEffect(0);
			} else if (v == this.resumeButton) {
				this.resumeButton.setImageResource(R.drawable.button_resume_on);
				SoundManager.playEffect(0);
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			if (v == this.menuButton) {
				this.menuButton.setImageResource(R.drawable.button_pause_menu);
			} else if (v == this.resumeButton) {
				this.resumeButton.setImageResource(R.drawable.button_resume);
			}

		}
		// Returning false leaves the event unconsumed, so the button still receives the click that
		// onClick handles.
		return false;
	}
}
