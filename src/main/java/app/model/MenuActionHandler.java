/*
 * Handles a tap in one app's long-press menu. The chosen index opens either the system app-details
 * screen or a share chooser with a store link, and the menu is closed afterwards.
 */
package app.model;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.premiumlabstudios.oslauncher.R;
import com.skydoves.powermenu.OnMenuItemClickListener;

public class MenuActionHandler implements OnMenuItemClickListener {

    public final AppInfo app;
    public final Context context;
    public final AppsLoaderFragment fragment;

    public MenuActionHandler(AppsLoaderFragment fragment,
                             AppInfo app,
                             Context context) {
        this.fragment = fragment;
        this.app = app;
        this.context = context;
    }

    @Override
    public void onItemClick(int i, Object item) {
        // Indices follow the order in which AppGridFragment's long-click listener adds items: 0 is
        // App Info and 1 is Share. Any other index only dismisses the menu.
        if (i == 0) {
            Intent settingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            settingsIntent.addCategory(Intent.CATEGORY_DEFAULT);
            settingsIntent.setData(Uri.parse("package:" + app.activityInfo.packageName));
            // The settings screen is started through the fragment, while the share chooser is
            // started through the stored context.
            fragment.startActivity(settingsIntent);
        } else if (i == 1) {
            String pkgName = app.activityInfo.packageName.toString();
            String label = app.label.toString();

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            String shareBody = "https://play.google.com/store/apps/details?id="+pkgName;

            // Add data to the intent, the receiving app will decide what to do with it.
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, label);
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);

            context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.share_with)));
        }
        // Relies on fragment.powerMenu, which the long-click listener assigns before it shows this
        // menu.
        fragment.powerMenu.dismiss();
    }
}
