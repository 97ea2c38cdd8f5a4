/*
 * Theme picker: each of the two buttons stores its theme name in GameSettings.themeName, keeping
 * the old one in previousThemeName. GameAssets loads all assets on first pick, recycles and
 * reloads them when the theme changes, and leaves them when it stays the same. ScoreTracker is
 * then reset, the gameplay activity is started and this screen finishes. onTouch swaps the pressed
 * images and plays effect 0.
 */
package com.norvolio.games.basketball;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.norvolio.games.basketball.gameplay.ScoreTracker;
import com.norvolio.util.view.AEPortraitActivity;

public class BasketballGameSelectThemeActivity extends AEPortraitActivity
		implements View.OnClickListener, View.OnTouchListener {
	private ImageButton commonButton;
	private ImageButton liningButton;

	@Override
	public void onClick(View v) {
		// Disables the tapped button at once so a repeated tap cannot start a second game
		// activity; the other button stays enabled.
		v.setEnabled(false);
		if (v == this.commonButton) {
			// If there was no previous theme nothing is loaded yet, so assets are only loaded. If
			// it names another theme, the old assets are recycled first. If the theme is the same,
			// the loaded assets are kept.
			GameSettings.previousThemeName = GameSettings.themeName;
			GameSettings.themeName = "common";
			if (GameSettings.previousThemeName == null) {
				GameAssets.getInstance();
				GameAssets.loadAll();
			} else if (!GameSettings.themeName
					.equals(GameSettings.previousThemeName)) {
				GameAssets.getInstance();
				GameAssets.recycleAll();
				GameAssets.getInstance();
				GameAssets.loadAll();
				
			}
			ScoreTracker.instance.reset();

			startActivity(new Intent(this,
					BasketballGamePlayMainActivity.class));
			finish();
		} else if (v == this.liningButton) {
			// Example: previous theme "common", tap lining, so "lining" differs and recycleAll
			// runs before loadAll.
			GameSettings.previousThemeName = GameSettings.themeName;
			GameSettings.themeName = "lining";
			if (GameSettings.previousThemeName == null) {
				GameAssets.getInstance();
				GameAssets.loadAll();
			} else if (!GameSettings.themeName
					.equals(GameSettings.previousThemeName)) {
				GameAssets.getInstance();
				GameAssets.recycleAll();
				GameAssets.getInstance();
				GameAssets.loadAll();
			}
			// The score is cleared before the gameplay activity starts, so a new game begins at
			// zero.
			ScoreTracker.instance.reset();
			startActivity(new Intent(this,
			BasketballGamePlayMainActivity.class));
			// Finishing removes the picker from the back stack, so Back from the game does not
			// return here.
			finish();

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gameselecttheme);
		GameAssets.getInstance();
		Bitmap homepageup = GameAssets.loadThemedBitmap(
				"/homepage/homepage_up.png", 0, false);
		Bitmap homepageback = GameAssets.loadThemedBitmap(
				"/homepage/homepage2.png", 0, false);
		((ImageView)findViewById(R.id.homepage_up)).setImageBitmap(homepageup);
		((ImageView)findViewById(R.id.homepageback2)).setImageBitmap(homepageback);
		

		this.commonButton = (ImageButton) findViewById(R.id.bCommon);
		this.commonButton.setOnClickListener(this);
		this.commonButton.setOnTouchListener(this);
		this.commonButton.setBackgroundColor(Color.TRANSPARENT);

		this.liningButton = (ImageButton) findViewById(R.id.bLining);
		this.liningButton.setOnClickListener(this);
		this.liningButton.setBackgroundColor(Color.TRANSPARENT);
		this.liningButton.setOnTouchListener(this);
		// The lining button's normal image is set here, and onTouch restores it on ACTION_UP.
		this.liningButton.setImageResource(R.drawable.mark_lining);

		integrateAd(findViewById(R.id.adView));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (v == this.commonButton) {
				this.commonButton.setImageResource(R.drawable.mark_common_on);
				SoundManager.playEffect(0);
			} else if (v == this.liningButton) {
				this.liningButton.setImageResource(R.drawable.mark_lining_on);
				SoundManager.playEffect(0);
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			if (v == this.commonButton) {
				this.commonButton.setImageResource(R.drawable.mark_common);
			} else if (v == this.liningButton) {
				this.liningButton.setImageResource(R.drawable.mark_lining);
			}
		}
		// Returning false keeps the event unconsumed so onClick still fires.
		return false;
	}

	

}
