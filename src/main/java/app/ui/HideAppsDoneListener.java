/*
 * On click, records in the activity's preferences that the hidden list changed, then opens the
 * main launcher screen. apply updates the in-memory preferences at once and writes them to disk in
 * the background.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.premiumlabstudios.oslauncher.screens.HideAppsActivity;
import com.premiumlabstudios.oslauncher.screens.MainAppLauncherActivity;

public final class HideAppsDoneListener implements View.OnClickListener {
    public final HideAppsActivity activity;

    public HideAppsDoneListener(HideAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.prefs
                .edit()
                .putBoolean("SHARED_PREF_HIDDEN_LIST_UPDATED", true)
                .apply();
        activity.startActivity(new Intent(activity, MainAppLauncherActivity.class));
    }
}
