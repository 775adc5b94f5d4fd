package app.model;

import android.content.Context;
import android.content.pm.PackageManager;

import app.data.HiddenAppsStore;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;

public class AppLoader extends b.n.b.a_2<ArrayList<AppInfo>> {
    /**
     * Collator gives locale-aware order, unlike the plain code-unit compareTo in
     * AppNameComparator.
     */
    public static final Comparator<AppInfo> LABEL_COMPARATOR = new Comparator<AppInfo>() {
        // The locale is read once, when the class initializes.
        public final Collator collator = Collator.getInstance();

        @Override
        public int compare(AppInfo o1, AppInfo o2) {
            return collator.compare(o1.label, o2.label);
        }
    };

    public ArrayList<AppInfo> apps;
    public HiddenAppsStore store;
    public final PackageManager packageManager;
    public AppLoader(Context context) {
        super(context);
        packageManager = context.getPackageManager();
    }
}
