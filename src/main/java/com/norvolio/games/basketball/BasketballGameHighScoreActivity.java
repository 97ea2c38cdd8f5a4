/*
 * Shows the locally stored high scores as eight fixed rows, each with a themed background strip, a
 * nickname and four stat columns, plus four buttons. populateScores reads every row from
 * HighScoreStore and keeps the first entry's parsed score in playerScore. The submit button later
 * hands that score to the online library before opening the leaderboard. Clearing goes through a
 * confirmation activity started with request code 0, and onActivityResult resets the store on
 * RESULT_OK and repopulates. Button artwork and sounds follow the same touch pattern as the help
 * screen, and music follows the sound setting on resume.
 */
package com.norvolio.games.basketball;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvolio.games.basketball.gameplay.TextPaints;
import com.norvolio.util.BitmapScaler;
import com.norvolio.util.TextEllipsis;
import com.norvolio.util.game.GameConfig;
import com.norvolio.util.game.HighScoreStore;
import com.norvolio.util.view.AEPortraitActivity;
import com.scoreloop.client.android.ui.LeaderboardsScreenActivity;

/**
 * Displays the high scores.
 * 
 * 
 */
public class BasketballGameHighScoreActivity extends AEPortraitActivity
		implements View.OnClickListener, View.OnTouchListener, com.scoreloop.client.android.ui.e {

	private ImageButton clearScoreButton;

	private ImageButton submitButton;

	private ImageButton menuButton;

	private ImageButton onlineButton;


	/**
	 * Parsed from the first entry's stats string each time populateScores runs; onClick's submit
	 * branch sends it on as a Double.
	 */
	private int playerScore;

	/**
	 * Displays the list of high scores on the screen.
	 */
	private void populateScores() {

		// Each entry holds the nickname at [0] and a space-separated stats string at [1]. The code
		// below indexes entries 0 to 7, so the store must return at least eight rows or an
		// ArrayIndexOutOfBoundsException follows.
		String[][] scores = HighScoreStore.getScores();
		// Nickname width limit in pixels, scaled by the config factor and truncated to an int; for
		// example, a factor of 1.5 gives 135.
		int maxNameWidth = (int)(90*GameConfig.scaleYAlt);

		// Parsed before the row checks, so it is set even when the first entry's string does not
		// split into four fields.
		playerScore = HighScoreStore.parseScore(scores[0][1]);
		//first
		TextView txtNickName1 = (TextView) findViewById(R.id.txtNickName1);
		TextView txtMade1 = (TextView) findViewById(R.id.txtMade1);
		TextView txtMissed1 = (TextView) findViewById(R.id.txtMissed1);
		TextView txtFg1 = (TextView) findViewById(R.id.txtFg1);
		TextView txtScore1 = (TextView) findViewById(R.id.txtScore1);
		// Splits on single spaces: "12 3 80 120" gives four fields, shown as made 12, missed 3, fg
		// 80 and score 120. An empty string gives one field and a double space adds an empty
		// field, and either case blanks the row.
		String[] text1 = scores[0][1].split(" ");
		if (text1.length == 4) {
			
			// The nickname takes the hint paint, the same paint ellipsize is given below with
			// maxNameWidth. The stat columns take the highlight paint, and every column is then
			// colored pale yellow.
			txtNickName1.getPaint().set(TextPaints.hintPaint);
			txtMade1.getPaint().set(TextPaints.highlightPaint);
			txtMissed1.getPaint().set(TextPaints.highlightPaint);
			txtFg1.getPaint().set(TextPaints.highlightPaint);
			txtScore1.getPaint().set(TextPaints.highlightPaint);
			txtNickName1.setTextColor(TextPaints.paleYellow);
			txtMade1.setTextColor(TextPaints.paleYellow);
			txtMissed1.setTextColor(TextPaints.paleYellow);
			txtFg1.setTextColor(TextPaints.paleYellow);
			txtScore1.setTextColor(TextPaints.paleYellow);
			
			 String nickname = TextEllipsis.ellipsize(scores[0][0],
			 TextPaints.hintPaint, maxNameWidth);
			 txtNickName1.setText(nickname);
			txtMade1.setText(text1[0]);
			txtMissed1.setText(text1[1]);
			txtFg1.setText(text1[2]);
			txtScore1.setText(text1[3]);
		} else {
			// Blanking all five views clears any text they held before, for example when a reset
			// repopulates the screen.
			txtNickName1.setText("");
			txtMade1.setText("");
			txtMissed1.setText("");
			txtFg1.setText("");
			txtScore1.setText("");
		}
		//second
		String[] text2 = scores[1][1].split(" ");
		// Rows 2 to 8 repeat row 1's rule with the next entry: entry n-1 fills the views suffixed
		// n, so pairing the wrong index with the wrong views would swap rows.
		TextView txtNickName2 = (TextView) findViewById(R.id.txtNickName2);
		TextView txtMade2 = (TextView) findViewById(R.id.txtMade2);
		TextView txtMissed2 = (TextView) findViewById(R.id.txtMissed2);
		TextView txtFg2 = (TextView) findViewById(R.id.txtFg2);
		TextView txtScore2 = (TextView) findViewById(R.id.txtScore2);

		if (text2.length == 4) {
			txtNickName2.getPaint().set(TextPaints.hintPaint);
			txtMade2.getPaint().set(TextPaints.highlightPaint);
			txtMissed2.getPaint().set(TextPaints.highlightPaint);
			txtFg2.getPaint().set(TextPaints.highlightPaint);
			txtScore2.getPaint().set(TextPaints.highlightPaint);
			txtNickName2.setTextColor(TextPaints.paleYellow);
			txtMade2.setTextColor(TextPaints.paleYellow);
			txtMissed2.setTextColor(TextPaints.paleYellow);
			txtFg2.setTextColor(TextPaints.paleYellow);
			txtScore2.setTextColor(TextPaints.paleYellow);
			String nickname2 = TextEllipsis.ellipsize(scores[1][0],
					TextPaints.hintPaint, maxNameWidth);
			txtNickName2.setText(nickname2);
			txtMade2.setText(text2[0]);
			txtMissed2.setText(text2[1]);
			txtFg2.setText(text2[2]);
			txtScore2.setText(text2[3]);
		} else {
			txtNickName2.setText("");
			txtMade2.setText("");
			txtMissed2.setText("");
			txtFg2.setText("");
			txtScore2.setText("");
		}
		//third
		String[] text3 = scores[2][1].split(" ");
		TextView txtNickName3 = (TextView) findViewById(R.id.txtNickName3);
		TextView txtMade3 = (TextView) findViewById(R.id.txtMade3);
		TextView txtMissed3 = (TextView) findViewById(R.id.txtMissed3);
		TextView txtFg3 = (TextView) findViewById(R.id.txtFg3);
		TextView txtScore3 = (TextView) findViewById(R.id.txtScore3);
		if (text3.length == 4) {
			txtNickName3.getPaint().set(TextPaints.hintPaint);
			txtMade3.getPaint().set(TextPaints.highlightPaint);
			txtMissed3.getPaint().set(TextPaints.highlightPaint);
			txtFg3.getPaint().set(TextPaints.highlightPaint);
			txtScore3.getPaint().set(TextPaints.highlightPaint);
			txtNickName3.setTextColor(TextPaints.paleYellow);
			txtMade3.setTextColor(TextPaints.paleYellow);
			txtMissed3.setTextColor(TextPaints.paleYellow);
			txtFg3.setTextColor(TextPaints.paleYellow);
			txtScore3.setTextColor(TextPaints.paleYellow);
			String nickname3 = TextEllipsis.ellipsize(scores[2][0],
					TextPaints.hintPaint,  maxNameWidth);
			txtNickName3.setText(nickname3);
			txtMade3.setText(text3[0]);
			txtMissed3.setText(text3[1]);
			txtFg3.setText(text3[2]);
			txtScore3.setText(text3[3]);
		} else {
			txtNickName3.setText("");
			txtMade3.setText("");
			txtMissed3.setText("");
			txtFg3.setText("");
			txtScore3.setText("");
		}
		
		
		
		//fourth
		String[] text4 = scores[3][1].split(" ");
		TextView txtNickName4 = (TextView) findViewById(R.id.txtNickName4);
		TextView txtMade4 = (TextView) findViewById(R.id.txtMade4);
		TextView txtMissed4 = (TextView) findViewById(R.id.txtMissed4);
		TextView txtFg4 = (TextView) findViewById(R.id.txtFg4);
		TextView txtScore4 = (TextView) findViewById(R.id.txtScore4);

		if (text4.length == 4) {
			txtNickName4.getPaint().set(TextPaints.hintPaint);
			txtMade4.getPaint().set(TextPaints.highlightPaint);
			txtMissed4.getPaint().set(TextPaints.highlightPaint);
			txtFg4.getPaint().set(TextPaints.highlightPaint);
			txtScore4.getPaint().set(TextPaints.highlightPaint);
			txtNickName4.setTextColor(TextPaints.paleYellow);
			txtMade4.setTextColor(TextPaints.paleYellow);
			txtMissed4.setTextColor(TextPaints.paleYellow);
			txtFg4.setTextColor(TextPaints.paleYellow);
			txtScore4.setTextColor(TextPaints.paleYellow);
			String nickname4 = TextEllipsis.ellipsize(scores[3][0],
					TextPaints.hintPaint, maxNameWidth);
			txtNickName4.setText(nickname4);
			txtMade4.setText(text4[0]);
			txtMissed4.setText(text4[1]);
			txtFg4.setText(text4[2]);
			txtScore4.setText(text4[3]);
		} else {
			txtNickName4.setText("");
			txtMade4.setText("");
			txtMissed4.setText("");
			txtFg4.setText("");
			txtScore4.setText("");
		}

		//fifth
		String[] text5 = scores[4][1].split(" ");
		TextView txtNickName5 = (TextView) findViewById(R.id.txtNickName5);
		TextView txtMade5 = (TextView) findViewById(R.id.txtMade5);
		TextView txtMissed5 = (TextView) findViewById(R.id.txtMissed5);
		TextView txtFg5 = (TextView) findViewById(R.id.txtFg5);
		TextView txtScore5 = (TextView) findViewById(R.id.txtScore5);

		// Each row block looks its views up again on every call, so nothing is cached between a
		// reset and the redisplay.
		if (text5.length == 4) {
			txtNickName5.getPaint().set(TextPaints.hintPaint);
			txtMade5.getPaint().set(TextPaints.highlightPaint);
			txtMissed5.getPaint().set(TextPaints.highlightPaint);
			txtFg5.getPaint().set(TextPaints.highlightPaint);
			txtScore5.getPaint().set(TextPaints.highlightPaint);
			txtNickName5.setTextColor(TextPaints.paleYellow);
			txtMade5.setTextColor(TextPaints.paleYellow);
			txtMissed5.setTextColor(TextPaints.paleYellow);
			txtFg5.setTextColor(TextPaints.paleYellow);
			txtScore5.setTextColor(TextPaints.paleYellow);
			String nickname5 = TextEllipsis.ellipsize(scores[4][0],
					TextPaints.hintPaint, maxNameWidth);
			txtNickName5.setText(nickname5);
			txtMade5.setText(text5[0]);
			txtMissed5.setText(text5[1]);
			txtFg5.setText(text5[2]);
			txtScore5.setText(text5[3]);
		} else {
			txtNickName5.setText("");
			txtMade5.setText("");
			txtMissed5.setText("");
			txtFg5.setText("");
			txtScore5.setText("");
		}
		
		
		//sixth
		String[] text6 = scores[5][1].split(" ");
		TextView txtNickName6 = (TextView) findViewById(R.id.txtNickName6);
		TextView txtMade6 = (TextView) findViewById(R.id.txtMade6);
		TextView txtMissed6 = (TextView) findViewById(R.id.txtMissed6);
		TextView txtFg6 = (TextView) findViewById(R.id.txtFg6);
		TextView txtScore6 = (TextView) findViewById(R.id.txtScore6);

		if (text6.length == 4) {
			txtNickName6.getPaint().set(TextPaints.hintPaint);
			txtMade6.getPaint().set(TextPaints.highlightPaint);
			txtMissed6.getPaint().set(TextPaints.highlightPaint);
			txtFg6.getPaint().set(TextPaints.highlightPaint);
			txtScore6.getPaint().set(TextPaints.highlightPaint);
			txtNickName6.setTextColor(TextPaints.paleYellow);
			txtMade6.setTextColor(TextPaints.paleYellow);
			txtMissed6.setTextColor(TextPaints.paleYellow);
			txtFg6.setTextColor(TextPaints.paleYellow);
			txtScore6.setTextColor(TextPaints.paleYellow);
			String nickname6 = TextEllipsis.ellipsize(scores[5][0],
					TextPaints.hintPaint, maxNameWidth);
			txtNickName6.setText(nickname6);
			txtMade6.setText(text6[0]);
			txtMissed6.setText(text6[1]);
			txtFg6.setText(text6[2]);
			txtScore6.setText(text6[3]);
		} else {
			txtNickName6.setText("");
			txtMade6.setText("");
			txtMissed6.setText("");
			txtFg6.setText("");
			txtScore6.setText("");
		}
		
		
		//seven
		String[] text7 = scores[6][1].split(" ");
		TextView txtNickName7 = (TextView) findViewById(R.id.txtNickName7);
		TextView txtMade7 = (TextView) findViewById(R.id.txtMade7);
		TextView txtMissed7 = (TextView) findViewById(R.id.txtMissed7);
		TextView txtFg7 = (TextView) findViewById(R.id.txtFg7);
		TextView txtScore7 = (TextView) findViewById(R.id.txtScore7);

		if (text7.length == 4) {
			txtNickName7.getPaint().set(TextPaints.hintPaint);
			txtMade7.getPaint().set(TextPaints.highlightPaint);
			txtMissed7.getPaint().set(TextPaints.highlightPaint);
			txtFg7.getPaint().set(TextPaints.highlightPaint);
			txtScore7.getPaint().set(TextPaints.highlightPaint);
			txtNickName7.setTextColor(TextPaints.paleYellow);
			txtMade7.setTextColor(TextPaints.paleYellow);
			txtMissed7.setTextColor(TextPaints.paleYellow);
			txtFg7.setTextColor(TextPaints.paleYellow);
			txtScore7.setTextColor(TextPaints.paleYellow);
			String nickname7 = TextEllipsis.ellipsize(scores[6][0],
					TextPaints.hintPaint,  maxNameWidth);
			txtNickName7.setText(nickname7);
			txtMade7.setText(text7[0]);
			txtMissed7.setText(text7[1]);
			txtFg7.setText(text7[2]);
			txtScore7.setText(text7[3]);
		} else {
			txtNickName7.setText("");
			txtMade7.setText("");
			txtMissed7.setText("");
			txtFg7.setText("");
			txtScore7.setText("");
		}
		
		
		//eighth
		String[] text8 = scores[7][1].split(" ");
		TextView txtNickName8 = (TextView) findViewById(R.id.txtNickName8);
		TextView txtMade8 = (TextView) findViewById(R.id.txtMade8);
		TextView txtMissed8 = (TextView) findViewById(R.id.txtMissed8);
		TextView txtFg8 = (TextView) findViewById(R.id.txtFg8);
		TextView txtScore8 = (TextView) findViewById(R.id.txtScore8);

		// The eighth and last row is entry index 7; no further rows exist, so entries beyond index
		// 7 are never shown.
		if (text8.length == 4) 
		{
			txtNickName8.getPaint().set(TextPaints.hintPaint);
			txtMade8.getPaint().set(TextPaints.highlightPaint);
			txtMissed8.getPaint().set(TextPaints.highlightPaint);
			txtFg8.getPaint().set(TextPaints.highlightPaint);
			txtScore8.getPaint().set(TextPaints.highlightPaint);
			txtNickName8.setTextColor(TextPaints.paleYellow);
			txtMade8.setTextColor(TextPaints.paleYellow);
			txtMissed8.setTextColor(TextPaints.paleYellow);
			txtFg8.setTextColor(TextPaints.paleYellow);
			txtScore8.setTextColor(TextPaints.paleYellow);
			String nickname8 = TextEllipsis.ellipsize(scores[7][0],
					TextPaints.hintPaint, maxNameWidth);
			txtNickName8.setText(nickname8);
			txtMade8.setText(text8[0]);
			txtMissed8.setText(text8[1]);
			txtFg8.setText(text8[2]);
			txtScore8.setText(text8[3]);
		} else {
			
			txtNickName8.setText("");
			txtMade8.setText("");
			txtMissed8.setText("");
			txtFg8.setText("");
			txtScore8.setText("");
		}		

	}

	/**
	 * Passes null to c.a().a, with the cast to e selecting the overload that takes that type.
	 */
	@Override
	public final void a() {
		com.scoreloop.client.android.ui.c.a().a((com.scoreloop.client.android.ui.e) null);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 0 matches the one the clear button uses to start the confirmation. Any
		// other result, such as the RESULT_CANCELED a back press gives, leaves the scores
		// untouched.
		if (requestCode == 0 && resultCode == RESULT_OK) {
			// the user confirmed the reset
			HighScoreStore.reset();
			// Repopulates so that both the rows and playerScore reflect the store after the reset.
			populateScores();
		}
	}

	@Override
	public void onClick(View v) {
		if ( v == clearScoreButton) {
			// Nothing is cleared here; the confirmation activity's result arrives in
			// onActivityResult.
			Intent i = new Intent(this,
					BasketballGameResetConfirmationActivity.class);
			startActivityForResult(i, 0/* RESET_SCORE */);
		} else if (v==submitButton) {
			// Disabled so this screen instance submits at most once; nothing in this class enables
			// it again.
			submitButton.setEnabled(false);
			com.scoreloop.client.android.ui.c.a().a(this);
			// The activity is passed to the library before the score, and the int score is boxed
			// as a Double, so 120 becomes 120.0.
			com.scoreloop.client.android.ui.c.a().a(new Double(playerScore));
			// The leaderboard opens right after the score is handed over, without waiting for any
			// result here.
			Intent i = new Intent(BasketballGameHighScoreActivity.this,
					LeaderboardsScreenActivity.class);
			startActivity(i);
		} else if (v==menuButton) {
			finish();
		} else if (v==onlineButton) {
			// Opens the same leaderboard screen without submitting anything.
			Intent i = new Intent(BasketballGameHighScoreActivity.this,
					LeaderboardsScreenActivity.class);
			startActivity(i);
		} 

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate and before the layout is inflated.
		GameLayout.init(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gamehighscore);
		// Must run before the themed loads that follow, which all go through GameAssets.
		GameAssets.create();
		Bitmap bg_highscore_up = GameAssets.loadThemedBitmap("/highscore/bg_highscore_up.png",0,false);
		Bitmap bg_highscore_mid = GameAssets.loadThemedBitmap("/highscore/bg_highscore_mid.png",0,false);
		// The eight numbered strips back the eight score rows, imageScore1 to imageScore8,
		// matching the row count populateScores fills.
		Bitmap bg_highscore_mid1 = GameAssets.loadThemedBitmap("/highscore/bg_highscore_mid1.png",0,false);
		Bitmap bg_highscore_mid2 = GameAssets.loadThemedBitmap("/highscore/bg_highscore_mid2.png",0,false);
		Bitmap bg_highscore_mid3 = GameAssets.loadThemedBitmap("/highscore/bg_highscore_mid3.png",0,false);
		Bitmap bg_highscore_mid4 = GameAssets.loadThemedBitmap("/highscore/bg_highscore_mid4.png",0,false);
		Bitmap bg_highscore_mid5 = GameAssets.loadThemedBitmap("/highscore/bg_highscore_mid5.png",0,false);
		Bitmap bg_highscore_mid6 = GameAssets.loadThemedBitmap("/highscore/bg_highscore_mid6.png",0,false);
		Bitmap bg_highscore_mid7 = GameAssets.loadThemedBitmap("/highscore/bg_highscore_mid7.png",0,false);
		Bitmap bg_highscore_mid8 = GameAssets.loadThemedBitmap("/highscore/bg_highscore_mid8.png",0,false);

		Bitmap bg_highscore_down = GameAssets.loadThemedBitmap("/highscore/bg_highscore_down.png",0,false);

		ImageView ivUp = (ImageView) findViewById(R.id.bg_highscore_up);
		ivUp.setImageBitmap(bg_highscore_up);
		ImageView ivMid= (ImageView) findViewById(R.id.bg_highscore_mid);
		ivMid.setImageBitmap(bg_highscore_mid);
		ImageView ivMid1= (ImageView) findViewById(R.id.imageScore1);
		ivMid1.setImageBitmap(bg_highscore_mid1);
		ImageView ivMid2= (ImageView) findViewById(R.id.imageScore2);
		ivMid2.setImageBitmap(bg_highscore_mid2);
		ImageView ivMid3= (ImageView) findViewById(R.id.imageScore3);
		ivMid3.setImageBitmap(bg_highscore_mid3);
		ImageView ivMid4= (ImageView) findViewById(R.id.imageScore4);
		ivMid4.setImageBitmap(bg_highscore_mid4);
		ImageView ivMid5= (ImageView) findViewById(R.id.imageScore5);
		ivMid5.setImageBitmap(bg_highscore_mid5);
		ImageView ivMid6= (ImageView) findViewById(R.id.imageScore6);
		ivMid6.setImageBitmap(bg_highscore_mid6);
		ImageView ivMid7= (ImageView) findViewById(R.id.imageScore7);
		ivMid7.setImageBitmap(bg_highscore_mid7);
		ImageView ivMid8= (ImageView) findViewById(R.id.imageScore8);
		ivMid8.setImageBitmap(bg_highscore_mid8);
		
		
		
		
		
		ImageView ivDown= (ImageView) findViewById(R.id.bg_highscore_down);
		ivDown.setImageBitmap(bg_highscore_down);
		
		// Decoded from app resources rather than from the themed assets, then scaled.
		Bitmap adBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.adv);
		adBitmap = BitmapScaler.scaleBitmap(adBitmap, 0);
		
		ImageView bgad1 = (ImageView) findViewById(R.id.bg_ad1);
		bgad1.setImageBitmap(adBitmap);
		
		clearScoreButton = (ImageButton) findViewById(R.id.bClearScore);
		clearScoreButton.setOnClickListener(this);
		clearScoreButton.setOnTouchListener(this);
		clearScoreButton.setBackgroundColor(Color.TRANSPARENT);

		submitButton = (ImageButton) findViewById(R.id.bHighScoreSubmit);
		submitButton.setOnClickListener(this);
		submitButton.setOnTouchListener(this);
		submitButton.setBackgroundColor(Color.TRANSPARENT);

		menuButton = (ImageButton) findViewById(R.id.bHighScoreMenu);
		menuButton.setOnClickListener(this);
		menuButton.setOnTouchListener(this);
		menuButton.setBackgroundColor(Color.TRANSPARENT);
		
		onlineButton = (ImageButton) findViewById(R.id.bHighScoreOnline);
		onlineButton.setOnClickListener(this);
		onlineButton.setOnTouchListener(this);
		onlineButton.setBackgroundColor(Color.TRANSPARENT);
		

		
		// Must follow setContentView, because populateScores looks up its text views with
		// findViewById, which returns null before a layout is set.
		populateScores();
		
		integrateAd(findViewById(R.id.adView));
	}

	@Override
	public void onPause() {
		// Music pauses whenever this screen leaves the foreground, including when the leaderboard
		// or confirmation screen opens over it.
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
		if (event.getAction()==MotionEvent.ACTION_DOWN) {
			
			if (v==clearScoreButton) {
				clearScoreButton.setImageResource(R.drawable.highscore_btn_clearscore_on);
				SoundManager.playEffect(0);
			} else if (v==submitButton) {
				submitButton.setImageResource(R.drawable.highscore_btn_submit_on);
				SoundManager.playEffect(0);
			} else if (v==menuButton) {
				menuButton.setImageResource(R.drawable.highscore_btn_menu_on);
				SoundManager.playEffect(0);
			} else if (v==onlineButton) {
				onlineButton.setImageResource(R.drawable.highscore_btn_online_on);
				SoundManager.playEffect(0);
			}
			
			
		} else if (event.getAction()==MotionEvent.ACTION_UP) {
			
			if (v==clearScoreButton) {
				clearScoreButton.setImageResource(R.drawable.highscore_btn_clearscore);
			} else if (v==submitButton) {
				submitButton.setImageResource(R.drawable.highscore_btn_submit);
			} else if (v==menuButton) {
				menuButton.setImageResource(R.drawable.highscore_btn_menu);
			} else if (v==onlineButton) {
				onlineButton.setImageResource(R.drawable.highscore_btn_online);
			}
		}
		// Returning false leaves the touch unconsumed, so the button still delivers its click to
		// onClick.
		return false;
	}
}
