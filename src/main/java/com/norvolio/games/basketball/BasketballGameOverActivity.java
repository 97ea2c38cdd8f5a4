/*
 * Shows the results at the end of a game, taken from the static ScoreTracker.instance, and records
 * them in HighScoreStore under a player name typed into a filtered text field. The score is
 * written at most once per screen instance, guarded by scoreSaved, on the first button click or
 * the first key press, whichever comes first. The name listeners put back the last player's name
 * whenever the field is left empty or holds only spaces. The result code tells the caller how the
 * screen ended: RESULT_OK for play again, RESULT_CANCELED for the menu button or Back.
 */
package com.norvolio.games.basketball;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvolio.games.basketball.gameplay.ScoreTracker;
import com.norvolio.games.basketball.gameplay.TextPaints;
import com.norvolio.util.BitmapScaler;
import com.norvolio.util.game.GameConfig;
import com.norvolio.util.game.HighScoreStore;
import com.norvolio.util.view.AEPortraitActivity;

/**
 * One instance listens for clicks, focus changes, touches and editor actions, and compares the
 * view with the stored fields to tell the two buttons and the name field apart.
 */
public class BasketballGameOverActivity extends AEPortraitActivity implements View.OnClickListener,
        View.OnFocusChangeListener, View.OnTouchListener, TextView.OnEditorActionListener {
    private ImageButton menuButton;
    private ImageButton playAgainButton;

    /**
     * Reset in onCreate and set after the first save, so onClick and onKeyDown together insert
     * this game's score at most once.
     */
    private boolean scoreSaved = false;

    private EditText nameInput;// player name
    /**
     * The length is checked after trimming, so a name made only of spaces also counts as empty and
     * is replaced by HighScoreStore.getLastPlayer().
     */
    private void fillDefaultNameIfEmpty() {
        if (nameInput.getText().toString().trim().length() == 0) {
            nameInput.setText(HighScoreStore.getLastPlayer());
        }
    }

    @Override
    public void onClick(View view) {
        // The empty-name fallback must run before setLastPlayer reads the field. insertScore takes
        // no arguments, so the setters for player, score and summary must come before it, and
        // saveToFile follows the insert.
        if(!scoreSaved) {
            fillDefaultNameIfEmpty();
            HighScoreStore.setLastPlayer(nameInput.getText().toString());
            HighScoreStore.setCurrentScore(ScoreTracker.instance.getScore());
            HighScoreStore.setScoreLabel(ScoreTracker.instance.getSummary());
            HighScoreStore.insertScore();

            HighScoreStore.saveToFile();
            scoreSaved = true;
        }
        // Disabled only for the rest of this call, because both branches finish the screen.
        view.setEnabled(false);
        if (view == playAgainButton) {
            // RESULT_OK marks play again and RESULT_CANCELED marks the menu, which lets whoever
            // started this screen tell the two apart.
            setResult(RESULT_OK);
            finish();
        } else if (view == menuButton) {
            setResult(RESULT_CANCELED);
            finish();
        }
        view.setEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        GameLayout.init(this);
        super.onCreate(savedInstanceState);// create activity

        scoreSaved = false;

        setContentView(R.layout.gameover);

        // start using "assets" apis
        GameAssets.create();

        Bitmap gameoverUp = GameAssets.loadThemedBitmap("/gameover/bg_gameover_up.png", 0, false);
        Bitmap gameoverMid = GameAssets.loadThemedBitmap("/gameover/bg_gameover.png", 0, false);

        ((ImageView) findViewById(R.id.bg_gameover_up)).setImageBitmap(gameoverUp);
        ((ImageView) findViewById(R.id.bg_gameover_mid)).setImageBitmap(gameoverMid);

        ((ImageView) findViewById(R.id.bg_ad2)).
                setImageBitmap(BitmapScaler.scaleBitmap(BitmapFactory.decodeResource(
                        getResources(),
                        R.drawable.adv), 0));
        ((ImageView) findViewById(R.id.imgView1)).setImageBitmap(
                BitmapScaler.scaleBitmap(
                        BitmapFactory.decodeResource(
                                getResources(),
                                R.drawable.gameover_input), 0));
        ((ImageView) findViewById(R.id.imgView2)).setImageBitmap(
                BitmapScaler.scaleBitmap(
                        BitmapFactory.decodeResource(
                                getResources(),
                                R.drawable.gameover_input), 0));
        ((ImageView) findViewById(R.id.imgView3)).setImageBitmap(
                BitmapScaler.scaleBitmap(
                        BitmapFactory.decodeResource(
                                getResources(),
                                R.drawable.gameover_input), 0));
        ((ImageView) findViewById(R.id.imgView4))
                .setImageBitmap(
                        BitmapScaler.scaleBitmap(
                                BitmapFactory.decodeResource(
                                        getResources(),
                                        R.drawable.gameover_input), 0));
        ((ImageView) findViewById(R.id.imgView5))
                .setImageBitmap(
                        BitmapScaler.scaleBitmap(
                                BitmapFactory.decodeResource(
                                        getResources(),
                                        R.drawable.gameover_input), 0));
        ((ImageView) findViewById(R.id.imgView6))
                .setImageBitmap(
                        BitmapScaler.scaleBitmap(
                                BitmapFactory.decodeResource(
                                        getResources(),
                                        R.drawable.gameover_name_input), 0));
        ((ImageView) findViewById(R.id.bg_total_score2))
                .setImageBitmap(
                        BitmapScaler.scaleBitmap(
                                BitmapFactory.decodeResource(
                                        getResources(),
                                        R.drawable.gameover_totalscore), 0));
        ((ImageView) findViewById(R.id.bg_level))
                .setImageBitmap(
                        BitmapScaler.scaleBitmap(
                                BitmapFactory.decodeResource(
                                        getResources(),
                                        R.drawable.gameover_level), 0));
        ((ImageView) findViewById(R.id.bg_totalShots))
                .setImageBitmap(
                        BitmapScaler.scaleBitmap(
                                BitmapFactory.decodeResource(
                                        getResources(),
                                        R.drawable.gameover_total), 0));
        ((ImageView) findViewById(R.id.bg_shots))
                .setImageBitmap(
                        BitmapScaler.scaleBitmap(
                                BitmapFactory.decodeResource(
                                        getResources(),
                                        R.drawable.gameover_shots), 0));
        ((ImageView) findViewById(R.id.bg_field))
                .setImageBitmap(
                        BitmapScaler.scaleBitmap(
                                BitmapFactory.decodeResource(
                                        getResources(),
                                        R.drawable.gameover_field), 0));

        playAgainButton = (ImageButton) findViewById(R.id.bPlayAgain);
        playAgainButton.setOnClickListener(this);
        playAgainButton.setOnTouchListener(this);
        playAgainButton.setBackgroundColor(Color.TRANSPARENT);

        menuButton = (ImageButton) findViewById(R.id.bOverMenu);
        menuButton.setOnClickListener(this);
        menuButton.setOnTouchListener(this);
        menuButton.setBackgroundColor(Color.TRANSPARENT);

        // for player name
        nameInput = (EditText) findViewById(R.id.txtPlayerName);
        nameInput.setTypeface(TextPaints.textFont);
        nameInput.setText(HighScoreStore.getLastPlayer());
        nameInput.setBackgroundColor(Color.TRANSPARENT);
        // limit the name to 12 characters
        InputFilter[] filterArray = new InputFilter[2];
        filterArray[0] = new InputFilter.LengthFilter(12);
        // Input filters run in array order, each getting the previous one's output, so
        // NameInputFilter sees text already cut to 12 characters.
        filterArray[1] = new NameInputFilter(this);
        nameInput.setFilters(filterArray);
        nameInput.setOnFocusChangeListener(this);
        nameInput.setOnEditorActionListener(this);

        TextView textView = (TextView) findViewById(R.id.txtTotalScore);
        // Each value is shown with a trailing space. getPaint().set copies the shared TextPaints
        // paint's settings into this view's own paint.
        textView.setText(String.valueOf(ScoreTracker.instance.getScore()) + " ");
        textView.getPaint().set(TextPaints.labelPaint);
        textView.setTextColor(TextPaints.goldColor);

        textView = (TextView) findViewById(R.id.txtLevel);
        // level counts from zero, so it is shown plus one, as on the level screen.
        textView.setText(String.valueOf(ScoreTracker.instance.level + 1) + " ");
        textView.getPaint().set(TextPaints.smallLabelPaint);
        textView.setTextColor(TextPaints.whiteColor);

        textView = (TextView) findViewById(R.id.txtTotalShots);
        textView.setText(String.valueOf(ScoreTracker.instance.attempts) + " ");
        textView.getPaint().set(TextPaints.smallLabelPaint);
        textView.setTextColor(TextPaints.whiteColor);

        textView = (TextView) findViewById(R.id.txtShotsMade);
        textView.setText(String.valueOf(ScoreTracker.instance.shotsMade) + " ");
        textView.getPaint().set(TextPaints.smallLabelPaint);
        textView.setTextColor(TextPaints.whiteColor);

        textView = (TextView) findViewById(R.id.txtFieldGoal);
        // Truncated percentage of shots made over attempts, in float. For example, 2 of 3 gives
        // 66.666664 and shows 66%. With 0 attempts the division cannot throw: 0 of 0 is NaN and
        // shows 0%, while a positive count over 0 is infinity and casts to Integer.MAX_VALUE.
        textView.setText(String.valueOf((int) (1.0F * ScoreTracker.instance.shotsMade / ScoreTracker.instance.attempts * 100)) + "% ");
        textView.getPaint().set(TextPaints.smallLabelPaint);
        textView.setTextColor(TextPaints.whiteColor);

        ImageView cup = (ImageView) findViewById(R.id.gameover_cup);
        // This runs before this game's score is inserted, which happens only in onClick or
        // onKeyDown. So the current score is compared with the parsed value of the first stored
        // entry, and the comparison is strict: a tie shows no cup.
        String highScore = HighScoreStore.getScores()[0][1];
        int score = HighScoreStore.parseScore(highScore);
        if (ScoreTracker.instance.getScore() > score) {
            // gameover_cup
            Bitmap cupBitmap = GameAssets.loadThemedBitmap("/gameover/gameover_cup.png", 0, false);
            cup.setVisibility(View.VISIBLE);
            cup.setImageBitmap(cupBitmap);
            // The cup appears either way, but sound 1 plays only when sound is on.
            if (GameConfig.soundOn) {
                SoundManager.playSound(1);
            }
        }

        integrateAd(findViewById(R.id.adView));
    }

    // if editing ends with Done on an empty name, fill with default name
    public boolean onEditorAction(
            TextView changedView,
            int actionId,
            KeyEvent event) {
        // Returns true only for Done on an empty name, which consumes that action after filling in
        // the default. In every other case it returns false, so the default editor handling runs.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (nameInput.getText().toString().trim().length() == 0) {
                nameInput.setText(HighScoreStore.getLastPlayer());
                return true;
            }
        }
        return false;
    }

    /**
     * Losing focus gets the same empty-name fallback as Done. Gaining focus, or focus changes on
     * any other view, do nothing.
     */
    public void onFocusChange(View v, boolean hasFocus) {
        if (v == nameInput) {
            if (!hasFocus) {
                fillDefaultNameIfEmpty();
            }
        }
    }

    /**
     * Any key, not only Back, saves the score first if it is not yet saved. Only Back then
     * finishes with RESULT_CANCELED and returns true, and other keys go to the superclass.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {// select exit
        boolean result = false;
        if(!scoreSaved) {
            fillDefaultNameIfEmpty();
            HighScoreStore.setLastPlayer(nameInput.getText().toString());
            HighScoreStore.setCurrentScore(ScoreTracker.instance.getScore());
            HighScoreStore.setScoreLabel(ScoreTracker.instance.getSummary());
            HighScoreStore.insertScore();

            HighScoreStore.saveToFile();
            scoreSaved = true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_CANCELED);
            finish();
            result = true;

        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * ACTION_DOWN swaps in the pressed image of play again or menu and plays effect 0, and
     * ACTION_UP restores the normal image. Other actions change nothing.
     */
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (v == playAgainButton) {
                playAgainButton.setImageResource(R.drawable.button_play_again_on);
                SoundManager.playEffect(0);
            } else if (v == menuButton) {
                menuButton.setImageResource(R.drawable.button_menu_on);
                SoundManager.playEffect(0);
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (v == playAgainButton) {
                playAgainButton.setImageResource(R.drawable.button_play_again);
            } else if (v == menuButton) {
                menuButton.setImageResource(R.drawable.button_menu);
            }
        }
        // Returning false leaves the touch unconsumed, so the button still fires onClick and the
        // score gets saved there.
        return false;
    }

}
