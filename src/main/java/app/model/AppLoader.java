/*
 * Loads the visible launcher apps off the main thread for a LoaderManager and caches the last
 * delivered list. Later starts hand back that cached list instead of querying the package manager
 * again.
 */
package app.model;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import androidx.loader.content.AsyncTaskLoader;

import app.data.HiddenAppsStore;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class AppLoader extends AsyncTaskLoader<ArrayList<AppInfo>> {
    /**
     * Collator.getInstance uses the default locale, so labels sort by language rules rather than
     * by raw character codes.
     */
    public static final Comparator<AppInfo> LABEL_COMPARATOR = new Comparator<AppInfo>() {
        public final Collator collator = Collator.getInstance();

        @Override
        public int compare(AppInfo o1, AppInfo o2) {
            return collator.compare(o1.label, o2.label);
        }
    };

    /**
     * Set by deliverResult and null until the first load completes; onStartLoading uses it to
     * decide whether a query is needed.
     */
    public ArrayList<AppInfo> apps;
    public HiddenAppsStore store;
    public final PackageManager packageManager;
    public AppLoader(Context context) {
        super(context);
        packageManager = context.getPackageManager();
        store = new HiddenAppsStore(context);
    }

    /**
     * Lists the launcher activities, leaves out the hidden apps and sorts by label.
     */
    @Override
    public ArrayList<AppInfo> loadInBackground() {
        ArrayList<AppInfo> items = new ArrayList<>();
        for (ResolveInfo info : HiddenAppsStore.launcherActivities(packageManager)) {
            // Hiding is checked by package name, so every launcher activity of a hidden package is
            // left out.
            if (!store.isHidden(info.activityInfo.packageName)) {
                AppInfo app = new AppInfo(getContext(), info.activityInfo);
                app.label = info.loadLabel(packageManager).toString();
                items.add(app);
            }
        }
        Collections.sort(items, LABEL_COMPARATOR);
        return items;
    }

    @Override
    public void deliverResult(ArrayList<AppInfo> data) {
        apps = data;
        super.deliverResult(data);
    }

    @Override
    protected void onStartLoading() {
        if (apps != null) {
            deliverResult(apps);
        } else {
            forceLoad();
        }
    }
}
