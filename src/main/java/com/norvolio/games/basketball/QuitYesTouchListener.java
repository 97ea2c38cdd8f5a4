/*
 * Changes the quit confirmation activity's OK button image as the button is pressed and released.
 */
package com.norvolio.games.basketball;

import android.view.MotionEvent;
import android.view.View;

final class QuitYesTouchListener implements View.OnTouchListener {
    private BasketballGameQuitConfirmationActivity activity;

    QuitYesTouchListener(BasketballGameQuitConfirmationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent motionEvent) {
        // quit_yes shows while pressed and quit_yes_on after release.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            activity.okButton.setImageResource(R.drawable.quit_yes);
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            activity.okButton.setImageResource(R.drawable.quit_yes_on);
        }

        // Returning false leaves the event unconsumed, so the button's own touch handling,
        // including any click listener, still runs. Other actions, such as ACTION_MOVE, change
        // nothing.
        return false;
    }
}
