/*
 * Test helpers shared by the Robolectric tests. install registers an app with the shadow package
 * manager so the launcher query finds it. startHome builds and shows home, then waits for its
 * first page. page, labels and waitForPage reach the pager's fragments once their background
 * loaders are done, and waitUntil runs the main looper until a condition holds. Every lookup goes
 * through page, so the tag form used there decides whether any page is found.
 */
package com.premiumlabstudios.oslauncher;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import androidx.viewpager2.widget.ViewPager2;

import app.model.AppsLoaderFragment;
import app.ui.apps.AppIconAdapter;

import com.premiumlabstudios.oslauncher.screens.MainAppLauncherActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The host's part in tests and in the start: the phone's installed apps, as Robolectric's package
 * manager holds them, and the home screen started as Robolectric starts an activity.
 */
public final class Host {

    /** Registers a launchable app: its label, package, a launcher activity and an apk path. */
    public static void install(String label, String packageName, String apkPath) throws Exception {
        // One ApplicationInfo is shared by the package and its activity, so both report the same
        // label and apk path.
        ApplicationInfo app = new ApplicationInfo();
        app.packageName = packageName;
        app.sourceDir = apkPath;
        // A nonLocalizedLabel lets loadLabel return the label without a string resource.
        app.nonLocalizedLabel = label;
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = packageName;
        // AppListsTest removes an activity under this same name, so the two must agree.
        activity.name = packageName + ".MainActivity";
        activity.applicationInfo = app;
        PackageInfo pkg = new PackageInfo();
        pkg.packageName = packageName;
        pkg.applicationInfo = app;
        ShadowPackageManager packageManager =
                shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packageManager.installPackage(pkg);
        packageManager.addOrUpdateActivity(activity);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // Without this MAIN plus LAUNCHER filter, the launcher query in HiddenAppsStore would not
        // return the activity.
        packageManager.addIntentFilterForActivity(new ComponentName(packageName, activity.name), filter);
    }

    public static ActivityController<MainAppLauncherActivity> startHome(Intent intent) {
        ActivityController<MainAppLauncherActivity> home =
                Robolectric.buildActivity(MainAppLauncherActivity.class, intent).setup().visible();
        // Returns only once page 0 has loaded its apps and shown its grid.
        waitForPage(home.get(), 0);
        return home;
    }

    /** Waits until that page's loader has finished and its grid is shown, and returns the page. */
    public static AppsLoaderFragment waitForPage(MainAppLauncherActivity home, int page) {
        // The page is null until ViewPager2 creates its fragment, so both checks are needed.
        waitUntil(() -> page(home, page) != null && page(home, page).gridShown);
        return page(home, page);
    }

    /** The grid fragment of that page, once the pager has made it. */
    public static AppsLoaderFragment page(MainAppLauncherActivity home, int page) {
        ViewPager2 pager = home.viewPager;
        long id = pager.getAdapter().getItemId(page);
        // ViewPager2's FragmentStateAdapter tags each page fragment "f" followed by its item id.
        return (AppsLoaderFragment) home.getSupportFragmentManager().findFragmentByTag("f" + id);
    }

    /** The labels that page 0 of home shows, in order. */
    public static List<String> labels(MainAppLauncherActivity home) {
        List<String> labels = new ArrayList<>();
        // Only page 0 is read, so only the first page's labels are returned.
        AppIconAdapter adapter = page(home, 0).iconAdapter;
        for (int i = 0; i < adapter.getCount(); i++) {
            labels.add(adapter.getItem(i).label);
        }
        return labels;
    }

    /** Runs the main looper until the condition holds; loaders finish on their own threads. */
    public static void waitUntil(BooleanSupplier condition) {
        // Allows up to 500 rounds of a 10 ms sleep, about five seconds, idling the main looper
        // after each so results posted by loader threads get delivered.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt becomes an unchecked exception, so callers need no throws clause.
                throw new IllegalStateException(e);
            }
            shadowOf(getMainLooper()).idle();
        }
        // A last check after the loop lets a condition met on the final idle pass.
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }
}
