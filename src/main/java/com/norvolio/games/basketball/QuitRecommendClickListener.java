/*
 * On click, starts GameRecommandGamesActivity from the quit confirmation activity with the extra
 * "type" set to "big"; this listener does not finish the confirmation activity.
 */
package com.norvolio.games.basketball;

import android.content.Intent;
import android.view.View;

final class QuitRecommendClickListener implements View.OnClickListener {
    private BasketballGameQuitConfirmationActivity activity;

    QuitRecommendClickListener(BasketballGameQuitConfirmationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, GameRecommandGamesActivity.class);
        intent.putExtra("type", "big");
        activity.startActivity(intent);
    }
}
