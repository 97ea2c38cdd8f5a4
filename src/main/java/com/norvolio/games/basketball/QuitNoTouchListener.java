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
        // Action 0 is ACTION_DOWN and 1 is ACTION_UP. quit_no shows while pressed and quit_no_on
        // after release.
        if (motionEvent.getAction() == 0) {
            activity.cancelButton.setImageResource(R.drawable.quit_no);
        } else if (motionEvent.getAction() == 1) {
            activity.cancelButton.setImageResource(R.drawable.quit_no_on);
        }

        // Returning false leaves the event unconsumed, so the view's own click handling still
        // runs.
        return false;
    }
}
