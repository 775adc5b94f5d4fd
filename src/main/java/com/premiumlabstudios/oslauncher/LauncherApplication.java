/*
 * Creates the process-wide default SharedPreferences once at application start, so that any screen
 * can read them through LauncherApplication.preferences.
 */
package com.premiumlabstudios.oslauncher;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class LauncherApplication extends Application {

    /**
     * The launcher's own settings: the chosen wallpaper and the hidden-list flag.
     */
    public static SharedPreferences preferences;

    @Override
    public void onCreate() {
        super.onCreate();
        // The static field stays null until this runs.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
    }
}
