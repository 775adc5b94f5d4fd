/*
 * Helpers for the home grid: an icon lookup over the map that HiddenAppsStore.loadEntries fills,
 * and the row count that sizes each home page.
 */
package c.c.a.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import app.data.HiddenAppsStore;

public class LauncherUtils {

    /**
     * The height of one row of the home grid: an icon tile with its label and some space.
     */
    public static final int ROW_HEIGHT_DP = 100;

    /**
     * The icon of that package, as the last app list built by HiddenAppsStore holds it.
     */
    public static Bitmap getAppIcon(String packageName) {
        // Returns null for a package that no built list has included yet.
        return HiddenAppsStore.icons.get(packageName);
    }

    /**
     * How many rows of the four-column home grid fit on the screen's height; at least one.
     */
    public static int getRowCount(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Pixels divided by density give the height in dp, which integer division by 100 turns
        // into rows; a 640dp screen gives 6 rows, and anything under 200dp gives 1.
        return Math.max(1, (int) (metrics.heightPixels / metrics.density) / ROW_HEIGHT_DP);
    }
}
