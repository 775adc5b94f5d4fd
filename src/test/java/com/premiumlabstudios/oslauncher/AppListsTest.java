/*
 * Robolectric tests of the hide and search screens, and of the left-to-right fling that closes
 * them. Before each test, installApps registers three apps. The launcher also answers the launcher
 * query, so a full list has four labels. rows reads the labels of the rows laid out after the main
 * looper idles. toggleAndReturnHome flips a hide switch, presses Done and brings home back.
 * flingCloses sends a synthetic gesture and reports whether the screen finished.
 */
package com.premiumlabstudios.oslauncher;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.premiumlabstudios.oslauncher.screens.HideAppsActivity;
import com.premiumlabstudios.oslauncher.screens.MainAppLauncherActivity;
import com.premiumlabstudios.oslauncher.screens.SearchAppsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppListsTest {

    /**
     * Runs before each test, so every test starts with the same three apps.
     */
    @Before
    public void installApps() throws Exception {
        Host.install("Camera", "org.example.camera", "/data/app/camera.apk");
        Host.install("Notes", "org.example.notes", "/data/app/notes.apk");
        Host.install("Calculator", "org.example.calculator", "/data/app/calculator.apk");
    }

    private static List<String> rows(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.apps_list);
        // Idling runs any pending layout passes after setText or a data change, so the children
        // counted are the current rows.
        shadowOf(getMainLooper()).idle();
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            labels.add(((TextView) list.getChildAt(i).findViewById(R.id.textView)).getText().toString());
        }
        return labels;
    }

    /** Turns the app's switch on the hide screen and presses Done; home comes back with the change. */
    private static void toggleAndReturnHome(ActivityController<MainAppLauncherActivity> home, int row) {
        // Home is paused and stopped as if covered by another screen, so the later resume runs its
        // onResume again.
        home.pause().stop();
        HideAppsActivity hide = Robolectric.buildActivity(HideAppsActivity.class).setup().visible().get();
        RecyclerView list = hide.findViewById(R.id.apps_list);
        ((SwitchCompat) list.getChildAt(row).findViewById(R.id.switch_disable_app)).performClick();
        hide.findViewById(R.id.done_button).performClick();
        // Done must start home again, and that intent is what gets delivered back to home below.
        Intent back = shadowOf(hide).getNextStartedActivity();
        assertEquals(MainAppLauncherActivity.class.getName(), back.getComponent().getClassName());
        // Delivering the intent before resume mirrors onNewIntent arriving ahead of onResume,
        // which is where the pages reload.
        home.newIntent(back).restart().resume();
        // The reload builds new page fragments whose loaders finish later, so the test waits for
        // page 0.
        Host.waitForPage(home.get(), 0);
    }

    @Test
    public void hideScreenListsEveryAppAndDoneReloadsHome() {
        // Home is started first so that it exists to be resumed later.
        ActivityController<MainAppLauncherActivity> home = Host.startHome(new Intent());
        HideAppsActivity hide = Robolectric.buildActivity(HideAppsActivity.class).setup().visible().get();
        // The labels are sorted, and "OS Launcher" is the launcher itself.
        assertEquals(Arrays.asList("Calculator", "Camera", "Notes", "OS Launcher"), rows(hide));
        RecyclerView list = hide.findViewById(R.id.apps_list);
        // Every row has an icon and an unchecked switch, because nothing has been hidden yet.
        for (int i = 0; i < 4; i++) {
            assertNotNull(((ImageView) list.getChildAt(i).findViewById(R.id.imageView)).getDrawable());
            assertFalse(((SwitchCompat) list.getChildAt(i).findViewById(R.id.switch_disable_app)).isChecked());
        }

        // Row 1 in the sorted list is Camera, so switching it hides Camera from home.
        toggleAndReturnHome(home, 1);
        assertEquals(Arrays.asList("Calculator", "Notes", "OS Launcher"), Host.labels(home.get()));
        // With a default of true, this passes only if onResume stored false for the flag.
        assertFalse(LauncherApplication.preferences.getBoolean("SHARED_PREF_HIDDEN_LIST_UPDATED", true));

        // A second click on the same switch unhides Camera, and it is back in its sorted place.
        toggleAndReturnHome(home, 1);
        assertEquals(Arrays.asList("Calculator", "Camera", "Notes", "OS Launcher"), Host.labels(home.get()));
    }

    @Test
    public void searchListsTheMatchingAppsAndLaunchesOne() {
        SearchAppsActivity search = Robolectric.buildActivity(SearchAppsActivity.class).setup().visible().get();
        EditText field = search.findViewById(R.id.search_field);

        // Both "Calculator" and "Camera" contain "ca" once lowercased, while "Notes" and "OS
        // Launcher" do not.
        field.setText("ca");
        assertEquals(Arrays.asList("Calculator", "Camera"), rows(search));
        field.setText("zz");
        assertEquals(Arrays.asList(), rows(search));
        field.setText("");
        assertEquals(Arrays.asList("Calculator", "Camera", "Notes", "OS Launcher"), rows(search));

        RecyclerView list = search.findViewById(R.id.apps_list);
        // After the empty query, child 1 is Camera, and its tap starts that package.
        list.getChildAt(1).performClick();
        Intent launched = shadowOf(search).getNextStartedActivity();
        assertEquals("org.example.camera", launched.getComponent().getPackageName());

        // A listed app whose launcher activity is gone has no launch intent: its tap does nothing.
        shadowOf(search.getPackageManager()).removeActivity(
                new ComponentName("org.example.notes", "org.example.notes.MainActivity"));
        // Child 2 is Notes, whose only launcher activity was just removed.
        list.getChildAt(2).performClick();
        assertNull(shadowOf(search).getNextStartedActivity());
    }

    /**
     * Sends DOWN at the start point, four MOVE events 10 ms apart, each a quarter of the way
     * further along, then UP at the end point 40 ms in, and reports whether the activity finished.
     */
    private static boolean flingCloses(Class<? extends Activity> screen, float x1, float y1, float x2, float y2) {
        Activity activity = Robolectric.buildActivity(screen).setup().visible().get();
        long start = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x1, y1, 0));
        for (int step = 1; step <= 4; step++) {
            activity.dispatchTouchEvent(MotionEvent.obtain(start, start + step * 10, MotionEvent.ACTION_MOVE,
                    x1 + (x2 - x1) * step / 4, y1 + (y2 - y1) * step / 4, 0));
        }
        activity.dispatchTouchEvent(MotionEvent.obtain(start, start + 40, MotionEvent.ACTION_UP, x2, y2, 0));
        return activity.isFinishing();
    }

    @Test
    public void leftToRightFlingClosesTheScreen() {
        // 200 px right with 100 px down closes the screen, and so does a level 200 px move on the
        // search screen.
        assertTrue(flingCloses(HideAppsActivity.class, 20, 200, 220, 300));
        assertTrue(flingCloses(SearchAppsActivity.class, 20, 200, 220, 200));
        // These do not close: 200 px right with 300 px down, only 110 px right, and a
        // right-to-left move.
        assertFalse(flingCloses(HideAppsActivity.class, 20, 100, 220, 400));
        assertFalse(flingCloses(HideAppsActivity.class, 20, 200, 130, 200));
        assertFalse(flingCloses(HideAppsActivity.class, 220, 200, 20, 200));
    }
}
