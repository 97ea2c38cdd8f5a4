/*
 * Shares the current and previous theme names as statics. saveMusicStatusAndExit stores the music
 * flag with the synchronous commit before System.exit(0) ends the process.
 */
package com.norvolio.games.basketball;

import android.content.SharedPreferences;

public final class GameSettings {
    public static String themeName = null;
    public static String previousThemeName  = null;

    public static void saveMusicStatusAndExit(SharedPreferences prefSetting, boolean musicStatus) {
        prefSetting.edit().putBoolean("musicStatus", musicStatus).commit();
        System.exit(0);
    }
}
