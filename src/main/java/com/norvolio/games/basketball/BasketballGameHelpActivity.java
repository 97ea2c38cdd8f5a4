/*
 * Shows a four-page help screen. One image view switches between four themed page bitmaps loaded
 * in onCreate. Left and right arrows step a shared page index, and a menu button closes the
 * activity. The arrows hide at the ends, so the index stays within 0 to 3. Each button has two
 * listeners on this activity: onTouch swaps the pressed artwork and plays a sound, then returns
 * false so onClick still runs.
 */
package com.norvolio.games.basketball;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.norvolio.util.BitmapScaler;
import com.norvolio.util.game.GameConfig;
import com.norvolio.util.view.AEPortraitActivity;

public class BasketballGameHelpActivity extends AEPortraitActivity implements
		View.OnClickListener, View.OnTouchListener {

	/**
	 * Number of help pages. Both the modulo in onClick and the right arrow's hide test use it, so
	 * it must match the four cases of the switch and the four page bitmaps.
	 */
	private static int pageCount = 4;

	private ImageView helpImage;

	private ImageButton leftButton;

	private ImageButton rightButton;

	private ImageButton menuButton;

	private Bitmap page1Bitmap;

	private Bitmap page2Bitmap;

	private Bitmap page3Bitmap;

	private Bitmap page4Bitmap;

	/**
	 * Index of the page shown, from 0 to 3. It starts at 0 to match page1Bitmap, which onCreate
	 * sets, and the left arrow, which starts hidden.
	 */
	private int currentPage = 0;

	@Override
	public void onClick(View v) {
		if (v == menuButton) {
			finish();
		} else {
			if (v == leftButton) {
				// Page 0 hides the left arrow, so this only runs from pages 1 to 3 and gives 0 to
				// 2.
				currentPage = (currentPage - 1) % pageCount;
			} else if (v == rightButton) {
				// From page 2 this gives 3, and the right arrow then hides; the modulo would turn
				// a 4 back into 0.
				currentPage = (currentPage + 1) % pageCount;
			}

			// hide the arrow buttons on the first and the last page
			leftButton.setVisibility(currentPage == 0 ? ImageButton.INVISIBLE
					: ImageButton.VISIBLE);
			rightButton
					.setVisibility(currentPage == pageCount - 1 ? ImageButton.INVISIBLE
							: ImageButton.VISIBLE);

			// Picks the bitmap for the new index. An index outside 0 to 3 matches no case and
			// leaves the image unchanged.
			switch (currentPage) {
			case 0:
				helpImage.setImageBitmap(page1Bitmap);
				break;
			case 1:
				helpImage.setImageBitmap(page2Bitmap);
				break;
			case 2:
				helpImage.setImageBitmap(page3Bitmap);
				break;
			case 3:
				helpImage.setImageBitmap(page4Bitmap);
				break;

			}
		}
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gamehelp);
		// Set up before the themed loads below, which all go through GameAssets.
		GameAssets.create();
		Bitmap bg_help_up = GameAssets.loadThemedBitmap("/help/bg_help_up.png",0,false);
		page1Bitmap = GameAssets.loadThemedBitmap(
				"/help/bg_help1.png",0,false);
		page2Bitmap = GameAssets.loadThemedBitmap(
				"/help/bg_help2.png",0,false);
		page3Bitmap = GameAssets.loadThemedBitmap(
				"/help/bg_help3.png",0,false);
		page4Bitmap = GameAssets.loadThemedBitmap(
				"/help/bg_help4.png",0,false);

		Bitmap adBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.adv);
		adBitmap = BitmapScaler.scaleBitmap(adBitmap, 0);
		
		ImageView bgad = (ImageView) findViewById(R.id.bg_ad);
		bgad.setImageBitmap(adBitmap);
		
		helpImage = (ImageView) findViewById(R.id.gamehelp);
		helpImage.setImageBitmap(page1Bitmap);
		
		ImageView image = (ImageView) findViewById(R.id.bg_help_up);
		image.setImageBitmap(bg_help_up);

		leftButton = (ImageButton) findViewById(R.id.bHelpLeft);
		leftButton.setBackgroundColor(Color.TRANSPARENT);
		leftButton.setOnClickListener(this);
		leftButton.setOnTouchListener(this);
		// Starts hidden because the first page shown is page 0.
		leftButton.setVisibility(ImageButton.INVISIBLE);

		rightButton = (ImageButton) findViewById(R.id.bHelpRight);
		rightButton.setBackgroundColor(Color.TRANSPARENT);
		rightButton.setOnClickListener(this);
		rightButton.setOnTouchListener(this);

		menuButton = (ImageButton) findViewById(R.id.bHelpMenu);
		menuButton.setBackgroundColor(Color.TRANSPARENT);
		menuButton.setOnClickListener(this);
		menuButton.setOnTouchListener(this);
		
		integrateAd(findViewById(R.id.adView));

	}

	@Override
	public void onPause() {
		SoundManager.pauseMusic();
		super.onPause();
	}

	@Override
	protected void onResume() {

		super.onResume();

		// Music restarts only when soundOn is true; otherwise it stays paused.
		if (GameConfig.soundOn) {
			SoundManager.playSound(0);
		} else {
			SoundManager.pauseMusic();
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// ACTION_DOWN shows the pressed artwork and plays effect 0, and ACTION_UP restores the
		// normal artwork.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (v == leftButton) {
				leftButton.setImageResource(R.drawable.button_left_on); 
				SoundManager.playEffect(0);
			} else if (v == rightButton) {
				rightButton.setImageResource(R.drawable.button_right_on);
				SoundManager.playEffect(0);
			} else if (v == menuButton) {
				menuButton.setImageResource(R.drawable.button_menu_on);
				SoundManager.playEffect(0);
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			if (v == leftButton) {
				leftButton.setImageResource(R.drawable.button_left);
			} else if (v == rightButton) {
				rightButton.setImageResource(R.drawable.button_right);
			} else if (v == menuButton) {
				menuButton.setImageResource(R.drawable.button_menu);
			}
		}
		// Returning false leaves the event unconsumed, so the button's click handling still calls
		// onClick.
		return false;
	}
}
