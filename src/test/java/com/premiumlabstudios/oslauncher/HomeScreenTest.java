/*
 * Tests what the home pages show. Only apps without a hidden flag appear, sorted by label and
 * shown as icon tiles, and an empty-state text appears when nothing is visible. A tap launches the
 * app. AppIconAdapter and AppPagerAdapter split the apps into pages of LauncherUtils.getRowCount
 * times four tiles.
 */
package com.premiumlabstudios.oslauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import app.model.AppInfo;
import app.model.AppsLoaderFragment;
import app.ui.apps.AppIconAdapter;
import app.ui.apps.AppPagerAdapter;

import c.c.a.a.LauncherUtils;

import com.premiumlabstudios.oslauncher.screens.MainAppLauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Writes the same preferences file and key form that HiddenAppsStore.isHidden reads; commit
     * returns after the write, so a home started next sees it.
     */
    private void hide(String packageName) {
        context.getSharedPreferences("SHARED_PREF_DISABLED", Context.MODE_PRIVATE)
                .edit().putBoolean(packageName, true).commit();
    }

    @Test
    public void homeShowsTheVisibleAppsSortedWithIconTiles() throws Exception {
        Host.install("Camera", "org.example.camera", "/data/app/camera.apk");
        Host.install("Notes", "org.example.notes", "/data/app/notes.apk");
        Host.install("Calculator", "org.example.calculator", "/data/app/calculator.apk");
        hide("org.example.notes");

        MainAppLauncherActivity home = Host.startHome(new Intent()).get();

        // Notes is hidden, so Calculator, Camera and the launcher itself remain, in label order.
        assertEquals(Arrays.asList("Calculator", "Camera", "OS Launcher"), Host.labels(home));
        GridView grid = Host.page(home, 0).gridView;
        assertEquals(3, grid.getChildCount());
        assertNotNull(((ImageView) grid.getChildAt(0).findViewById(R.id.icon)).getDrawable());
    }

    @Test
    public void homeWithNoAppsSaysSo() {
        // With no other apps installed, hiding the launcher's own package leaves nothing to show.
        hide(context.getPackageName());

        AppsLoaderFragment page = Host.page(Host.startHome(new Intent()).get(), 0);

        assertEquals(0, page.gridView.getCount());
        assertEquals(View.VISIBLE, page.emptyText.getVisibility());
        assertEquals("No Applications", page.emptyText.getText().toString());
    }

    @Test
    public void tapOnTileLaunchesThatApp() throws Exception {
        Host.install("Camera", "org.example.camera", "/data/app/camera.apk");
        MainAppLauncherActivity home = Host.startHome(new Intent()).get();
        GridView grid = Host.page(home, 0).gridView;

        // Sorted, the tiles are Camera and then OS Launcher, so tile 0 is Camera.
        grid.performItemClick(grid.getChildAt(0), 0, 0);

        Intent launched = shadowOf(home).getNextStartedActivity();
        assertEquals("org.example.camera", launched.getComponent().getPackageName());
    }

    @Test
    public void pagesSplitTheAppsByTheRowsThatFit() throws Exception {
        // Tiles per page are the rows that fit times four columns.
        int perPage = LauncherUtils.getRowCount(context) * 4;
        ArrayList<AppInfo> apps = new ArrayList<>();
        // Creates two full pages of apps plus three more, each with its own apk path.
        for (int i = 0; i < perPage * 2 + 3; i++) {
            ActivityInfo activity = new ActivityInfo();
            activity.applicationInfo = new ApplicationInfo();
            activity.applicationInfo.sourceDir = "/data/app/" + i + ".apk";
            apps.add(new AppInfo(context, activity));
        }
        AppIconAdapter adapter = new AppIconAdapter(context);
        // Page index 1 is the second page, so it starts at apps[perPage]; with 6 rows, perPage is
        // 24 and item 0 is apps[24].
        adapter.setPageItems(apps, 1);
        assertEquals(perPage, adapter.getCount());
        assertEquals(apps.get(perPage), adapter.getItem(0));
        adapter.setPageItems(apps, 2);
        // Page 2 holds the last three apps, page 3 is past the end and empty, and a null list
        // gives no items.
        assertEquals(3, adapter.getCount());
        adapter.setPageItems(apps, 3);
        assertEquals(0, adapter.getCount());
        adapter.setPageItems(null, 0);
        assertEquals(0, adapter.getCount());

        // The launcher lists itself, so perPage more apps need a second page.
        AppPagerAdapter pages = (AppPagerAdapter) Host.startHome(new Intent()).get().viewPager.getAdapter();
        // Only the launcher is installed, so one page is enough.
        assertEquals(1, pages.getItemCount());
        for (int i = 0; i < perPage; i++) {
            // Installing perPage apps makes perPage + 1 with the launcher, one more than a single
            // page holds.
            Host.install("App " + i, "org.example.app" + i, "/data/app/" + i + ".apk");
        }
        // The same adapter instance is asked again after the installs.
        assertEquals(2, pages.getItemCount());

        // A 1000dp-tall screen gives 10 rows, or 40 tiles, which is more than the default screen
        // allows.
        RuntimeEnvironment.setQualifiers("h1000dp");
        assertTrue(LauncherUtils.getRowCount(context) * 4 > perPage);
        // 50 dp divides to 0 rows, and the minimum lifts the result to 1.
        RuntimeEnvironment.setQualifiers("h50dp");
        assertEquals(1, LauncherUtils.getRowCount(context));
    }
}
