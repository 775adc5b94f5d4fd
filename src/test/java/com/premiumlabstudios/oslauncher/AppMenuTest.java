/*
 * Tests the long-press menu on a home tile. Two apps are installed, home's first page is loaded,
 * and the tile at position 1 is long-pressed to open the page's powerMenu. The first item must
 * open the system app-details screen for that package, and the second must open a share chooser
 * for it. Each pick must close the menu.
 */
package com.premiumlabstudios.oslauncher;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.model.AppsLoaderFragment;

import com.premiumlabstudios.oslauncher.screens.MainAppLauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppMenuTest {

    /**
     * Calls the grid's long-click listener directly, with the position also used as the id. The
     * listener must report the event consumed. The looper is then idled so the menu can show
     * before its list is returned.
     */
    private ListView longPress(AppsLoaderFragment page, int position) {
        GridView grid = page.gridView;
        assertTrue(grid.getOnItemLongClickListener()
                .onItemLongClick(grid, grid.getChildAt(position), position, position));
        shadowOf(getMainLooper()).idle();
        assertTrue(page.powerMenu.isShowing());
        return page.powerMenu.getMenuListView();
    }

    @Test
    public void longPressMenuOpensAppInfoOrSharesTheApp() throws Exception {
        Host.install("Alpha", "org.example.alpha", "/data/app/alpha.apk");
        Host.install("Beta", "org.example.beta", "/data/app/beta.apk");
        MainAppLauncherActivity home = Host.startHome(new Intent()).get();
        AppsLoaderFragment page = Host.page(home, 0);

        // The sorted home order is Alpha, Beta, OS Launcher, so position 1 is Beta; that is why
        // Beta's package and label appear below.
        ListView menu = longPress(page, 1);
        assertEquals(2, menu.getAdapter().getCount());
        String[] titles = {"App Info", "Share"};
        for (int i = 0; i < 2; i++) {
            // Passing no convertView builds a fresh row for each item, whose title and icon are
            // checked.
            android.view.View row = menu.getAdapter().getView(i, null, menu);
            assertEquals(titles[i], ((TextView) row.findViewById(R.id.item_title)).getText().toString());
            assertNotNull(((ImageView) row.findViewById(R.id.item_icon)).getDrawable());
        }
        // Position 0 is "App Info".
        menu.performItemClick(null, 0, 0);
        Intent info = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, info.getAction());
        // The details screen is given the app as a "package:" URI built from the package name.
        assertEquals("package:org.example.beta", info.getDataString());
        assertFalse(page.powerMenu.isShowing());

        // The menu is opened again because the previous pick closed it.
        menu = longPress(page, 1);
        menu.performItemClick(null, 1, 1);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual share intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("https://play.google.com/store/apps/details?id=org.example.beta",
                share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Beta", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertFalse(page.powerMenu.isShowing());
    }
}
