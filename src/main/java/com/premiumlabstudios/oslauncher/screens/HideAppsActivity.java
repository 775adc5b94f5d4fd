/*
 * Builds the hide screen. It loads every launcher app, along with its saved hidden flag, through
 * HiddenAppsStore.loadEntries and hands the list to HiddenAppsAdapter. Handling of the Done button
 * is left to HideAppsDoneListener.
 */
package com.premiumlabstudios.oslauncher.screens;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import app.data.HiddenAppsStore;
import app.ui.GestureActivity;
import app.ui.HideAppsDoneListener;
import app.ui.apps.HiddenAppsAdapter;

import com.premiumlabstudios.oslauncher.LauncherApplication;
import com.premiumlabstudios.oslauncher.R;

/**
 * Every app with a switch that hides it from home; Done takes the change back to home.
 */
public class HideAppsActivity extends GestureActivity {

    public SharedPreferences prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hide_apps);
        // The Application's onCreate has already run when any activity is created, so the field is
        // set by this point.
        prefs = LauncherApplication.preferences;
        RecyclerView list = findViewById(R.id.apps_list);
        // Loading runs on the main thread and also refills the shared icon map that home tiles
        // read.
        list.setAdapter(new HiddenAppsAdapter(HiddenAppsStore.loadEntries(this), this));
        findViewById(R.id.done_button).setOnClickListener(new HideAppsDoneListener(this));
    }
}
