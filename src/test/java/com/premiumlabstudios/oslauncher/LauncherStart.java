/*
 * Installs twenty sample apps through Host, starts the home activity and then visits each page of
 * its ViewPager. For every page it waits for the page's fragment and prints the fragment's grid
 * labels, four per row, or the fragment's empty text when the grid's adapter has no items.
 */
package com.premiumlabstudios.oslauncher;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import app.model.AppsLoaderFragment;

import com.premiumlabstudios.oslauncher.screens.MainAppLauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: registers a few apps as the phone's installed ones, starts home and prints what it
 * shows, page by page. Run by name (README); the plain test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherStart {

    @Test
    public void start() throws Exception {
        String[] labels = {"Calculator", "Calendar", "Camera", "Clock", "Contacts", "Files", "Gallery",
                "Maps", "Messages", "Music", "Notes", "Phone", "Photos", "Settings", "Weather",
                "Browser", "Mail", "Radio", "Recorder", "Translate"};
        for (String label : labels) {
            // The package comes from the lowercased label and the path from the label as given:
            // "Maps" gives org.example.maps and /data/app/Maps.apk.
            Host.install(label, "org.example." + label.toLowerCase(), "/data/app/" + label + ".apk");
        }
        MainAppLauncherActivity home = Host.startHome(new Intent()).get();
        // The page count is read once, right after start, so this loop covers only the pages that
        // exist at that moment.
        int pages = home.viewPager.getAdapter().getItemCount();
        for (int page = 0; page < pages; page++) {
            // Passing false switches pages without smooth scrolling, so the page change is not
            // left to an animation.
            home.viewPager.setCurrentItem(page, false);
            AppsLoaderFragment fragment = Host.waitForPage(home, page);
            StringBuilder shown = new StringBuilder("Home, page " + (page + 1) + " of " + pages + ":");
            GridView grid = fragment.gridView;
            for (int i = 0; i < grid.getChildCount(); i++) {
                // Cells 0, 4, 8 and so on open a new indented line, and the rest are joined with "
                // | ". Ten laid-out cells therefore print as rows of 4, 4 and 2.
                shown.append(i % 4 == 0 ? "\n  " : " | ")
                        .append(((TextView) grid.getChildAt(i).findViewById(R.id.text)).getText());
            }
            // getCount asks the adapter for its items, whereas getChildCount above counts only the
            // views laid out, so the empty text is added only when there are no items at all.
            if (grid.getCount() == 0) {
                shown.append("\n  ").append(fragment.emptyText.getText());
            }
            System.out.println(shown);
        }
    }
}
