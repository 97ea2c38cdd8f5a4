/*
 * Runs the game's main menu. onCreate loads themed images and wires every image button to the
 * shared onClick, and only the four navigation buttons to onTouch. It then sets the sound and
 * vibration icons and the music from the static GameConfig flags. onClick sends each button to
 * another screen or flips a setting, while onTouch only swaps pressed images and plays a click
 * effect. onPause and onResume tie music to whether this screen is in the foreground, and Back
 * saves the music flag through GameSettings instead of taking the default path.
 */
package com.norvolio.games.basketball;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.norvolio.util.game.GameConfig;
import com.norvolio.util.view.AEPortraitActivity;
import com.norvolio.util.view.recommend.Recommendations;

/**
 * Implements both listener interfaces itself, so one onClick and one onTouch serve every button,
 * telling them apart by comparing the view with the stored fields.
 */
public class BasketballGameHomePageActivity extends AEPortraitActivity implements View.OnClickListener, View.OnTouchListener {
    private ImageButton playButton;
    private ImageButton highscoreButton;
    private ImageButton helpButton;
    private ImageButton soundButton;
    private ImageButton vibrationButton;
    private ImageButton moreGamesButton;
    private ImageButton recommendButton;

    /**
     * Closes the home page only when request code 0 comes back with RESULT_OK. Any other request
     * code or result, including RESULT_CANCELED, keeps it open.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            finish();
        }

    }

    public void onClick(View v) {
        // The tapped view stays disabled only while this call runs. startActivity returns without
        // waiting for the new screen, so the button is usable again as soon as onClick ends.
        v.setEnabled(false);
        if (v == playButton) {
            startActivity(new Intent(this, BasketballGameSelectThemeActivity.class));
        } else if (v == highscoreButton) {
            Intent intent = new Intent(this, BasketballGameHighScoreActivity.class);
            startActivity(intent);
        } else if (v == helpButton) {
            Intent intent = new Intent(this, BasketballGameHelpActivity.class);
            startActivity(intent);
        } else if (v == soundButton) {
            // The return value of toggleSound picks the state: the sound icon is shown and music
            // track 0 plays, as in onCreate and onResume.
            if (GameConfig.toggleSound()) {
                soundButton.setImageResource(R.drawable.sound);
                SoundManager.playSound(0);
            }else {
                soundButton.setImageResource(R.drawable.sound_off);
                SoundManager.pauseMusic();
            }
        } else if (v == vibrationButton) {
            // True from toggleVibration shows the vibration-on icon, as on create and resume.
            if(GameConfig.toggleVibration()) {
                vibrationButton.setImageResource(R.drawable.vibration);
            } else {
                vibrationButton.setImageResource(R.drawable.vibration_off);
            }
        } else if (v == moreGamesButton) {
            Intent intent = new Intent(this, BasketballGameMoreGamesActivity.class);
            startActivity(intent);
        } else if (v == recommendButton
                && !"".equals(Recommendations.getIconUrl())) {
            // Reached only when Recommendations has a non-empty recommendation; otherwise a tap on
            // this button does nothing.
            Intent i = new Intent(this, GameRecommandGamesActivity.class);
            i.putExtra("type", "icon");
            startActivity(i);
        }
        v.setEnabled(true);
    }

    public void onCreate(Bundle savedInstanceState) {
        GameLayout.init(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.gamehomepage);

        // start using "assets" apis
        GameAssets.create();

        Bitmap homepage_up = GameAssets.loadThemedBitmap("/homepage/homepage_up.png", 0, false);
        Bitmap homepage2 = GameAssets.loadThemedBitmap("/homepage/homepage2.png", 0, false);
        Bitmap basketball = GameAssets.loadThemedBitmap("/homepage/basketball.png", 3, false);

        ((ImageView) findViewById(R.id.homepage_up)).setImageBitmap(homepage_up);
        ((ImageView) findViewById(R.id.homepageback2)).setImageBitmap(homepage2);
        ((ImageView) findViewById(R.id.homepage_basketball)).setImageBitmap(basketball);


        // Each navigation button gets a transparent background, so only its image shows, and a
        // touch listener for the pressed-image swap in onTouch.
        playButton = (ImageButton) findViewById(R.id.bPlay);
        playButton.setOnClickListener(this);
        playButton.setOnTouchListener(this);
        playButton.setBackgroundColor(Color.TRANSPARENT);

        highscoreButton = (ImageButton) findViewById(R.id.bHighscore);
        highscoreButton.setOnClickListener(this);
        highscoreButton.setOnTouchListener(this);
        highscoreButton.setBackgroundColor(Color.TRANSPARENT);

        helpButton = (ImageButton) findViewById(R.id.bHelp);
        helpButton.setOnClickListener(this);
        helpButton.setOnTouchListener(this);
        helpButton.setBackgroundColor(Color.TRANSPARENT);

        // The sound and vibration buttons get no touch listener, so tapping them neither swaps in
        // a pressed image nor plays the click effect. Their icons come only from GameConfig state.
        soundButton = (ImageButton) findViewById(R.id.bSound);
        soundButton.setOnClickListener(this);
        soundButton.setBackgroundColor(Color.TRANSPARENT);

        vibrationButton = (ImageButton) findViewById(R.id.bVibration);
        vibrationButton.setOnClickListener(this);
        vibrationButton.setBackgroundColor(Color.TRANSPARENT);

        moreGamesButton = (ImageButton) findViewById(R.id.bMoreGames);
        moreGamesButton.setOnClickListener(this);
        moreGamesButton.setOnTouchListener(this);
        moreGamesButton.setBackgroundColor(Color.TRANSPARENT);

        // The recommend button also has no touch listener. Its image is left to
        // Recommendations.bindIcon below.
        recommendButton = (ImageButton) findViewById(R.id.recommandGame);
        recommendButton.setBackgroundColor(Color.TRANSPARENT);
        recommendButton.setOnClickListener(this);

        integrateAd(findViewById(R.id.adView));

        Recommendations.bindIcon(recommendButton, this);

        // Runs after the buttons are bound, because it sets the sound button's image. The same
        // sound and vibration block appears again in onResume and in onClick's toggle branches.
        if (GameConfig.soundOn) {
            soundButton.setImageResource(R.drawable.sound);
            SoundManager.playSound(0);
        } else {
            soundButton.setImageResource(R.drawable.sound_off);
            SoundManager.pauseMusic();
        }

        if (GameConfig.vibrationOn) {
            vibrationButton.setImageResource(R.drawable.vibration);
        } else {
            vibrationButton.setImageResource(R.drawable.vibration_off);
        }
    }

    /**
     * Back is consumed here. It stores GameConfig.soundOn in the private "basketball" preferences
     * through GameSettings.saveMusicStatusAndExit and returns true, so the superclass never sees
     * Back. Every other key goes to the superclass.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SharedPreferences pref = getSharedPreferences(
                    "basketball", MODE_PRIVATE);
            GameSettings.saveMusicStatusAndExit(pref, GameConfig.soundOn);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Music stops whenever this screen leaves the foreground. onResume restarts it only if
     * soundOn is still set.
     */
    public void onPause() {
        SoundManager.pauseMusic();
        super.onPause();
    }

    /**
     * GameConfig holds static flags, so the icons are read again each time the screen returns to
     * the foreground. Because onResume also follows onCreate on first launch, playSound(0) is then
     * called from both.
     */
    protected void onResume() {
        super.onResume();
        if (GameConfig.soundOn) {
            soundButton.setImageResource(R.drawable.sound);
            SoundManager.playSound(0);
        } else {
            soundButton.setImageResource(R.drawable.sound_off);
            SoundManager.pauseMusic();
        }
        if (GameConfig.vibrationOn) {
            vibrationButton.setImageResource(R.drawable.vibration);
        } else {
            vibrationButton.setImageResource(R.drawable.vibration_off);
        }
    }

    /**
     * Only ACTION_DOWN and ACTION_UP change anything. Down swaps in the pressed image and plays
     * effect 0, up restores the normal image, and any other action leaves the image as it is.
     */
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (v == highscoreButton) {
                highscoreButton.setImageResource(R.drawable.button_highscore_on);
                SoundManager.playEffect(0);
            } else if (v == playButton) {
                playButton.setImageResource(R.drawable.button_play_on);
                SoundManager.playEffect(0);
            } else if (v == helpButton) {
                helpButton.setImageResource(R.drawable.button_help_on);
                SoundManager.playEffect(0);
            } else if (v == moreGamesButton) {
                moreGamesButton.setImageResource(R.drawable.moregames_on);
                SoundManager.playEffect(0);
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (v == highscoreButton) {
                highscoreButton.setImageResource(R.drawable.button_highscore);
            } else if (v == playButton) {
                playButton.setImageResource(R.drawable.button_play);
            } else if (v == helpButton) {
                helpButton.setImageResource(R.drawable.button_help);
            } else if (v == moreGamesButton) {
                moreGamesButton.setImageResource(R.drawable.moregames);
            }
        }

        // Returning false leaves the event unconsumed, so the button still handles the touch
        // itself and fires onClick.
        return false;
    }

}
