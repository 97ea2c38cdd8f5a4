/*
 * Polls the level confirmation activity once a second while its ready flag holds and, once more
 * than 5000 ms have passed since startTime, clears ready and calls finish on activity.activity.
 */
package com.norvolio.games.basketball;

final class TimeoutThread extends Thread {
    private BasketballGameLevelConfirmationActivity activity;

    TimeoutThread(BasketballGameLevelConfirmationActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        while (activity.ready) {
            if (System.currentTimeMillis() - activity.startTime > 5000) {
                activity.ready = false;
                activity.activity.finish();
            }

            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
        }
    }
}
