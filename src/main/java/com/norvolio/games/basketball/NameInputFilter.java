/*
 * Accepts inserted text only when every character is a letter, digit or space character; returning
 * null keeps the insertion as typed, and an empty insertion, as in a deletion, always passes.
 */
package com.norvolio.games.basketball;

import android.text.InputFilter;
import android.text.Spanned;

final class NameInputFilter implements InputFilter {
    private BasketballGameOverActivity activity;

    NameInputFilter(BasketballGameOverActivity activity) {
        this.activity = activity;
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = null;

        for (int i = start; i < end; i++) {
            if (!Character.isLetterOrDigit(source.charAt(i)) && !Character.isSpaceChar(source.charAt(i))) {
                // One bad character drops the whole chunk: pasting "ab!" inserts nothing.
                result = "";
                break;
            }
        }

        return result;
    }
}
