/*
 * Supplies a ViewPager2 with one fragment per screenful of launcher apps. The page count is
 * recomputed from a new launcher-activity query each time ViewPager2 asks for it. Each page is a
 * new AppsLoaderFragment that is given its index under the "page" argument key.
 */
package app.ui.apps;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.model.AppsLoaderFragment;

import c.c.a.a.LauncherUtils;

import java.util.List;

public class AppPagerAdapter extends FragmentStateAdapter {
    public Context context;

    /**
     * The context is kept for getItemCount, which needs its package manager and the row count.
     */
    public AppPagerAdapter(Context context, FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
        this.context = context;
    }
    /**
     * Queries launcher activities on every call. A page holds LauncherUtils.getRowCount(context) * 4 apps, as in
     * setPageItems. With 45 apps and 20 per page this returns (45 - 1) / 20 + 1 = 3, with 40 apps
     * it returns 2, and never fewer than 1.
     */
    @Override
    public int getItemCount() {
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(mainIntent, 0);
        int appsPerPage = LauncherUtils.getRowCount(context) * 4;
        return (list.size() - 1) / appsPerPage + 1;
    }

    @Override
    public Fragment createFragment(int position) {
        Bundle args = new Bundle();
        // Positions are zero-based, from 0 to getItemCount() - 1, so the first page receives 0.
        args.putInt("page", position);
        AppsLoaderFragment fragment = new AppsLoaderFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
