/*
 * Changes the quit confirmation activity's cancel button image as the button is pressed and
 * released.
 */
package com.norvolio.games.basketball;

import android.view.MotionEvent;
import android.view.View;

final class QuitNoTouchListener implements View.OnTouchListener {
    private BasketballGameQuitConfirmationActivity activity;

    QuitNoTouchListener(BasketballGameQuitConfirmationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent motionEvent) {
        // quit_no shows while pressed and quit_no_on after release.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            activity.cancelButton.setImageResource(R.drawable.quit_no);
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            activity.cancelButton.setImageResource(R.drawable.quit_no_on);
        }

        // Returning false leaves the event unconsumed, so the button's own touch handling,
        // including any click listener, still runs. Other actions, such as ACTION_MOVE, change
        // nothing.
        return false;
    }
}
