/*
 * Search screen. onCreate loads the full sorted launcher list once and shows it through
 * SearchAppsAdapter. After every edit of the field, filter copies the matching entries out of that
 * saved list into a new list and gives it to the adapter.
 */
package com.premiumlabstudios.oslauncher.screens;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.data.HiddenAppsStore;
import app.model.AppEntry;
import app.ui.GestureActivity;
import app.ui.apps.SearchAppsAdapter;

import com.premiumlabstudios.oslauncher.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The apps whose label holds the typed text, in any case; an empty field shows them all.
 */
public class SearchAppsActivity extends GestureActivity {

    /**
     * This full list is never changed by filtering, so each query starts again from all apps, and
     * deleting letters widens the results.
     */
    public List<AppEntry> apps;
    public SearchAppsAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        apps = HiddenAppsStore.loadEntries(this);
        adapter = new SearchAppsAdapter(apps, this);
        RecyclerView list = findViewById(R.id.apps_list);
        list.setAdapter(adapter);
        EditText field = findViewById(R.id.search_field);
        field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs after every change, including a setText from code.
                filter(s.toString());
            }
        });
    }

    public void filter(String text) {
        // Locale.ROOT keeps case folding the same on every device, independent of the user's
        // language settings.
        String query = text.toLowerCase(Locale.ROOT);
        List<AppEntry> matches = new ArrayList<>();
        for (AppEntry entry : apps) {
            // An empty query is contained in every label, so it matches all apps; "ca" matches
            // Calculator and Camera but not Notes.
            if (entry.label.toString().toLowerCase(Locale.ROOT).contains(query)) {
                matches.add(entry);
            }
        }
        // The whole list is swapped rather than edited, so the adapter is told that everything
        // changed.
        adapter.items = matches;
        adapter.notifyDataSetChanged();
    }
}
