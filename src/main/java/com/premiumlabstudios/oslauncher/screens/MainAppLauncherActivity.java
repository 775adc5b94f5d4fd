/*
 * Runs the home screen: a ViewPager2 of app pages backed by AppPagerAdapter, plus buttons that
 * start the hide, search and wallpaper screens. Each onResume applies the wallpaper and rebuilds
 * the pages if the hidden-list flag is set. onNewIntent keeps the latest intent, so the onResume
 * that follows it reads the wallpaper extra from that intent.
 */
package com.premiumlabstudios.oslauncher.screens;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import app.ui.apps.AppPagerAdapter;

import com.premiumlabstudios.oslauncher.LauncherApplication;
import com.premiumlabstudios.oslauncher.R;

/**
 * Home: the installed apps, page by page, over the chosen wallpaper, and the way into the other
 * screens.
 */
public class MainAppLauncherActivity extends AppCompatActivity {

    public ViewPager2 viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        viewPager = findViewById(R.id.pager);
        // The adapter is given the activity's fragment manager and lifecycle, so the page
        // fragments live inside this activity.
        viewPager.setAdapter(new AppPagerAdapter(this, getSupportFragmentManager(), getLifecycle()));
        findViewById(R.id.hide_apps_button).setOnClickListener(
                v -> startActivity(new Intent(this, HideAppsActivity.class)));
        findViewById(R.id.search_button).setOnClickListener(
                v -> startActivity(new Intent(this, SearchAppsActivity.class)));
        findViewById(R.id.wallpaper_button).setOnClickListener(
                v -> startActivity(new Intent(this, ThemeActivity.class)));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without this, getIntent would keep returning the intent that first started home, and an
        // extra carried by a later intent would be ignored.
        setIntent(intent);
    }

    /**
     * The wallpaper comes from the chooser's extra, else from the saved choice. When the hidden
     * apps changed, the flag is cleared and the pages load again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences preferences = LauncherApplication.preferences;
        // The extra wins over the saved choice, and both default to 0.
        int wallpaper = getIntent().getIntExtra("intent_wallpaper",
                preferences.getInt(getString(R.string.selected_wallpaper_key), 0));
        // A value of 0 means no wallpaper was chosen, so the layout's own background stays.
        if (wallpaper != 0) {
            findViewById(R.id.home).setBackgroundResource(wallpaper);
        }
        if (preferences.getBoolean("SHARED_PREF_HIDDEN_LIST_UPDATED", false)) {
            // The flag is cleared before the reload, so later resumes do not rebuild the pages
            // again until the hide screen sets it once more.
            preferences.edit().putBoolean("SHARED_PREF_HIDDEN_LIST_UPDATED", false).apply();
            // A new adapter replaces every page, so each page reloads with the current hidden
            // flags.
            viewPager.setAdapter(new AppPagerAdapter(this, getSupportFragmentManager(), getLifecycle()));
        }
    }
}
