/*
 * Bound to the looper of the thread that creates it; every message it receives, whatever its
 * content, makes the level confirmation activity call updateLevelDisplay.
 */
package com.norvolio.games.basketball;

import android.os.Handler;
import android.os.Message;

final class ConfirmationHandler extends Handler {
    private BasketballGameLevelConfirmationActivity activity;

    ConfirmationHandler(BasketballGameLevelConfirmationActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        activity.updateLevelDisplay();
    }
}
