/*
 * On click, takes the wallpaper id for the view pager's current page, passes it to the main
 * launcher screen as an extra and saves it in the application-wide preferences, then closes the
 * theme screen.
 */
package app.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.premiumlabstudios.oslauncher.LauncherApplication;
import com.premiumlabstudios.oslauncher.R;
import com.premiumlabstudios.oslauncher.screens.MainAppLauncherActivity;
import com.premiumlabstudios.oslauncher.screens.ThemeActivity;

public final class ThemeApplyListener implements View.OnClickListener {
    public final ThemeActivity activity;

    public ThemeApplyListener(ThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, MainAppLauncherActivity.class);
        // The page index must stay within wallpaperIds or the lookup throws; for example, page 2
        // selects wallpaperIds[2].
        int currentItem = activity.viewPager.getCurrentItem();
        intent.putExtra("intent_wallpaper", activity.wallpaperIds[currentItem]);
        String key = activity.getString(R.string.selected_wallpaper_key);
        int wallpaperId = activity.wallpaperIds[currentItem];
        SharedPreferences preferences = LauncherApplication.preferences;

        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, wallpaperId);
        // commit writes synchronously, so the saved id is on disk before the next screen starts.
        editor.commit();

        activity.startActivity(intent);
        activity.finish();
    }
}
