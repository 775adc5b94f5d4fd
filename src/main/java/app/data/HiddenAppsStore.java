/*
 * Reads the per-package hidden flags from the "SHARED_PREF_DISABLED" preferences and builds the
 * sorted list of launcher apps that the hide and search screens show. loadEntries asks the package
 * manager for every activity that answers MAIN with the LAUNCHER category. It turns each one into
 * an AppEntry that carries its label, package and hidden flag. It also stores a bitmap of the
 * app's icon in the static icons map, which LauncherUtils.getAppIcon reads, so that lookup only
 * finds icons after a list has been built.
 */
package app.data;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import app.model.AppEntry;
import app.model.AppInfo;
import app.sort.AppNameComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Which apps are hidden from home, as HiddenAppsAdapter saves them in the "SHARED_PREF_DISABLED"
 * preferences under the package name, and the app list that the hide and search screens show.
 */
public class HiddenAppsStore {

    /**
     * The icons of the last built list, keyed by package name.
     */
    public static final Map<String, Bitmap> icons = new HashMap<>();

    /**
     * The preferences file holds one boolean per package name, with true meaning hidden.
     */
    public final SharedPreferences prefs;

    public HiddenAppsStore(Context context) {
        prefs = context.getSharedPreferences("SHARED_PREF_DISABLED", Context.MODE_PRIVATE);
    }

    /**
     * A package that was never saved reads as false, so a newly installed app starts out visible.
     */
    public boolean isHidden(String packageName) {
        return prefs.getBoolean(packageName, false);
    }

    /**
     * Any activity whose intent filter has MAIN plus LAUNCHER is returned, one ResolveInfo per
     * activity, so an app with two launcher activities yields two entries.
     */
    public static List<ResolveInfo> launcherActivities(PackageManager packageManager) {
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        return packageManager.queryIntentActivities(mainIntent, 0);
    }

    /**
     * One entry per launcher app, sorted by label; the package name doubles as the summary.
     */
    public static List<AppEntry> loadEntries(Context context) {
        PackageManager packageManager = context.getPackageManager();
        // A new store is created on each call, so the flags are read fresh from the preferences on
        // every build.
        HiddenAppsStore store = new HiddenAppsStore(context);
        List<AppEntry> entries = new ArrayList<>();
        for (ResolveInfo info : launcherActivities(packageManager)) {
            AppEntry entry = new AppEntry();
            entry.packageName = info.activityInfo.packageName;
            entry.label = info.loadLabel(packageManager);
            entry.summary = entry.packageName;
            entry.hidden = store.isHidden(entry.packageName);
            AppInfo app = new AppInfo(context, info.activityInfo);
            // Each build overwrites the bitmap for every package it sees; the cast relies on
            // createIcon returning a BitmapDrawable.
            icons.put(entry.packageName,
                    ((BitmapDrawable) app.createIcon(info.loadIcon(packageManager), context)).getBitmap());
            entries.add(entry);
        }
        // Sorting happens after all entries are built, so the order does not depend on the order
        // the package manager returns.
        Collections.sort(entries, AppNameComparator.INSTANCE);
        return entries;
    }
}
