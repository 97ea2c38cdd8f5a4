/*
 * Polls the level confirmation activity once a second while its ready flag holds and, once more
 * than 3000 ms have passed since startTime, sends message 0 to the activity's handler.
 */
package com.norvolio.games.basketball;

final class DelayedMessageThread extends Thread {
    private BasketballGameLevelConfirmationActivity activity;

    DelayedMessageThread(BasketballGameLevelConfirmationActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        while (activity.ready) {
            if (System.currentTimeMillis() - activity.startTime > 3000) {
                // Clearing ready first ends the loop, so the message goes out only once.
                activity.ready = false;
                activity.handler.sendEmptyMessage(0);
            }

            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
        }
    }
}
