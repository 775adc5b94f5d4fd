/*
 * Checks the wallpaper flow from start to end. Home starts with no background. The theme picker's
 * pager shows every id in wallpaperIds. Pressing apply on the second page stores that id in
 * preferences, sends it to home in the "intent_wallpaper" extra and finishes the picker. Home then
 * shows it both when started from that intent and when started from a blank one.
 */
package com.premiumlabstudios.oslauncher;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import com.premiumlabstudios.oslauncher.screens.MainAppLauncherActivity;
import com.premiumlabstudios.oslauncher.screens.ThemeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

    /**
     * Starts home with the given intent and returns the resource id that the root view's
     * background drawable was created from, read through Robolectric's shadow.
     */
    private static int homeBackground(Intent intent) {
        MainAppLauncherActivity home = Host.startHome(intent).get();
        return shadowOf(home.findViewById(R.id.home).getBackground()).getCreatedFromResId();
    }

    @Test
    public void applyKeepsTheChosenWallpaperAndHomeShowsIt() {
        assertNull(Host.startHome(new Intent()).get().findViewById(R.id.home).getBackground());
        ThemeActivity themes = Robolectric.buildActivity(ThemeActivity.class).setup().visible().get();

        Set<Integer> shown = new HashSet<>();
        Set<Integer> expected = new HashSet<>();
        for (int i = 0; i < themes.wallpaperIds.length; i++) {
            expected.add(themes.wallpaperIds[i]);
            themes.viewPager.setCurrentItem(i, false);
            // Idling the main looper lets the pager lay out its pages for the new position before
            // its children are read.
            shadowOf(getMainLooper()).idle();
            // All attached children are read, not only the current page. The set removes
            // duplicates, so the equality below requires every id to be shown at least once and no
            // other id to be shown.
            for (int child = 0; child < themes.viewPager.getChildCount(); child++) {
                ImageView page = (ImageView) themes.viewPager.getChildAt(child);
                shown.add(shadowOf(page.getDrawable()).getCreatedFromResId());
            }
        }
        assertEquals(expected, shown);

        themes.viewPager.setCurrentItem(1, false);
        themes.findViewById(R.id.apply_button).performClick();
        // Index 1 needs at least two wallpapers to exist.
        int chosen = themes.wallpaperIds[1];
        // The default of 0 makes a missing key fail this comparison.
        assertEquals(chosen, LauncherApplication.preferences
                .getInt(themes.getString(R.string.selected_wallpaper_key), 0));
        Intent toHome = shadowOf(themes).getNextStartedActivity();
        assertEquals(chosen, toHome.getIntExtra("intent_wallpaper", 0));
        assertTrue(themes.isFinishing());

        assertEquals(chosen, homeBackground(toHome));
        // A blank intent carries no extra, yet home must still show the chosen wallpaper.
        assertEquals(chosen, homeBackground(new Intent()));
    }
}
