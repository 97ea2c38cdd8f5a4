/*
 * Shows the screen between levels. It shows either a card with the level type and level number or
 * a level-complete background, depending on the boolean intent extra countDown. onCreate records
 * the start time and starts one of two helper threads, and the constructor builds a public handler
 * that is given this activity. The continue button and level digits are set up only in
 * updateLevelDisplay, which reads the level and its settings from the static
 * ScoreTracker.instance. For the first 3000 ms this class passes Back on to the superclass instead
 * of finishing.
 */
package com.norvolio.games.basketball;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norvolio.games.basketball.gameplay.ScoreTracker;
import com.norvolio.util.view.AEPortraitActivity;

public class BasketballGameLevelConfirmationActivity extends AEPortraitActivity implements View.OnClickListener, View.OnTouchListener {
    /**
     * The handler is built when the object is constructed, before onCreate, and receives this
     * activity, so it exists before any view is set up.
     */
    public BasketballGameLevelConfirmationActivity() {
        handler = new ConfirmationHandler(this);
    }

    /**
     * A bonus (moving hoop) level takes precedence over the mode when choosing the level-type
     * image. Every exception is swallowed, so a failure partway leaves the views set up to that
     * point.
     */
    final void updateLevelDisplay() {
        try {
            if (ScoreTracker.instance.currentConfig.bonusEnabled) {
                levelTypeImage.setImageBitmap(GameAssets.getInstance().loadThemedBitmap("/level/level_move.png", 0, false));
            } else if (ScoreTracker.instance.currentConfig.mode == 0) {
                levelTypeImage.setImageBitmap(GameAssets.getInstance().loadThemedBitmap("/level/level_2.png", 0, false));
            } else {
                levelTypeImage.setImageBitmap(GameAssets.getInstance().loadThemedBitmap("/level/level_3.png", 0, false));
            }

            levelBack.setBackgroundResource(R.drawable.bg_level);
            // continueButton stays null until this method runs, and until then onClick matches no
            // view.
            continueButton = (ImageButton) findViewById(R.id.bLevelContinue);
            continueButton.setOnClickListener(this);
            continueButton.setOnTouchListener(this);
            continueButton.setBackgroundColor(Color.TRANSPARENT);
            continueButton.setImageResource(R.drawable.btn_continue);
            continueButton.setVisibility(View.VISIBLE);

            levelImage = (ImageView) findViewById(R.id.level);
            levelImage.setImageResource(R.drawable.levels);

            level1Image = (ImageView) findViewById(R.id.level1);
            level2Image = (ImageView) findViewById(R.id.level2);
            level3Image = (ImageView) findViewById(R.id.level3);
            level4Image = (ImageView) findViewById(R.id.level4);

            // split the level number into up to four digit images
            int number = ScoreTracker.instance.level + 1;
            // The shown number is level + 1. For example, level 41 gives 42: the thousands and
            // hundreds digits are leading zeros and skipped, level3Image shows 4 and level4Image
            // shows 2. A zero after a shown digit is drawn (level 99 shows 1, 0, 0). The last
            // digit is always drawn, so level 0 shows 1.
            int thousands = number / 1000;
            // A shown number of 10000 or more gives thousands above 9. For example, 12345 gives
            // 12, which setDigitImage matches to no drawable.
            if (thousands > 0) {
                setDigitImage(level1Image, thousands);
                number = number - thousands * 1000;
            }
            int hundreds = number / 100;
            if (hundreds > 0 || thousands > 0) {
                setDigitImage(level2Image, hundreds);
                number = number - hundreds * 100;
            }
            int tens = number / 10;
            if (tens > 0 || hundreds > 0 || thousands > 0) {
                setDigitImage(level3Image, tens);
                number = number - tens * 10;
            }
            setDigitImage(level4Image, number);
        } catch (Exception ex) {
        }
    }

    /**
     * Maps a digit from 0 to 9 to its drawable. Any other value skips the switch, yet the view is
     * still made visible with whatever image it already had. Views never passed here keep their
     * layout visibility.
     */
    private static void setDigitImage(ImageView targetView, int n) {
        try{
            switch (n) {
                case 0:
                    targetView.setImageResource(R.drawable.n0);
                    break;
                case 1:
                    targetView.setImageResource(R.drawable.n1);
                    break;
                case 2:
                    targetView.setImageResource(R.drawable.n2);
                    break;
                case 3:
                    targetView.setImageResource(R.drawable.n3);
                    break;
                case 4:
                    targetView.setImageResource(R.drawable.n4);
                    break;
                case 5:
                    targetView.setImageResource(R.drawable.n5);
                    break;
                case 6:
                    targetView.setImageResource(R.drawable.n6);
                    break;
                case 7:
                    targetView.setImageResource(R.drawable.n7);
                    break;
                case 8:
                    targetView.setImageResource(R.drawable.n8);
                    break;
                case 9:
                    targetView.setImageResource(R.drawable.n9);
                    break;
            }
            targetView.setVisibility(View.VISIBLE);
        } catch (Exception ex) {}
    }

    /**
     * Only the continue button is handled. Before finishing, timerThread is set to null, which
     * drops this activity's reference to the thread it started.
     */
    public void onClick(View view) {
        if (view == continueButton) {
            timerThread = null;
            finish();
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.levelconfirmation);

        integrateAd(findViewById(R.id.adView));

        levelTypeImage = (ImageView) findViewById(R.id.levelType);
        levelBack = (LinearLayout) findViewById(R.id.levelback);

        ImageView topImg = (ImageView) findViewById(R.id.bg_level_up);
        topImg.setImageBitmap(GameAssets.getInstance().loadThemedBitmap("/level/bg_level_up.png", 0, false));

        ImageView midImg = (ImageView) findViewById(R.id.bg_level_mid);
        midImg.setImageBitmap(GameAssets.getInstance().loadThemedBitmap("/level/bg_level_mid.png", 0, false));

        ImageView downImg = (ImageView) findViewById(R.id.bg_level_down);
        downImg.setImageBitmap(GameAssets.getInstance().loadThemedBitmap("/level/bg_level_down.png", 0, false));

        // The extra defaults to false, so a missing countDown extra takes the level-complete
        // branch.
        if (getIntent().getBooleanExtra("countDown", false)) {
            // Both branches set startTime, activity and ready before the thread's start(). Under
            // Java's happens-before rule for Thread.start, writes made before start are visible to
            // the started thread.
            startTime = System.currentTimeMillis();
            activity = this;
            ready = true;
            (timerThread = new TimeoutThread(this)).start();
            updateLevelDisplay();
        } else {
            startTime = System.currentTimeMillis();
            activity = this;
            ready = true;
            // On this path only the background changes. The level type, digits and continue button
            // stay as the layout defines them.
            levelBack.setBackgroundResource(R.drawable.levelcomplete);
            (timerThread = new DelayedMessageThread(this)).start();
        }
    }

    public void onDestroy() {
        super.onDestroy();
        timerThread = null;
    }

    /**
     * startTime is set in onCreate. A Back press 2500 ms after it goes to the superclass, while
     * one at 3001 ms finishes this screen. Any other key always goes to the superclass.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && System.currentTimeMillis() - startTime > 3000) {
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * As on the home page, ACTION_DOWN shows the pressed continue image and plays effect 0, and
     * ACTION_UP restores the normal image.
     */
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (v == continueButton) {
                continueButton.setImageResource(R.drawable.btn_continue_on);
                SoundManager.playEffect(0);
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (v == continueButton) {
                continueButton.setImageResource(R.drawable.btn_continue);
            }
        }

        // Returning false lets the button go on to fire onClick.
        return false;
    }

    private ImageButton continueButton;
    boolean ready;
    Activity activity;
    public Handler handler;
    private ImageView levelTypeImage;
    private ImageView levelImage;
    private ImageView level1Image;
    private ImageView level2Image;
    private ImageView level3Image;
    private ImageView level4Image;
    private LinearLayout levelBack;
    /**
     * Holds whichever helper thread onCreate started. onClick and onDestroy set it to null.
     */
    private Thread timerThread;
    /**
     * Wall-clock milliseconds taken in onCreate and used by onKeyDown's 3000 ms gate.
     */
    long startTime;
}
