/*
 * Wallpaper picker: a ViewPager of three page layouts built by IconPagerAdapter, with the Apply
 * button handled by ThemeApplyListener.
 */
package com.premiumlabstudios.oslauncher.screens;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import app.ui.GestureActivity;
import app.ui.ThemeApplyListener;
import app.ui.apps.IconPagerAdapter;

import com.premiumlabstudios.oslauncher.R;

/**
 * The wallpapers, a page each; Apply takes the one on the current page.
 */
public class ThemeActivity extends GestureActivity {

    public ViewPager viewPager;
    /**
     * Has the same length and order as the page layouts passed to IconPagerAdapter below.
     */
    public int[] wallpaperIds = {R.drawable.wallpaper_1, R.drawable.wallpaper_2, R.drawable.wallpaper_3};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme);
        viewPager = findViewById(R.id.view_pager);
        // Each int in the array is a layout resource, one per page, in page order.
        viewPager.setAdapter(new IconPagerAdapter(this,
                new int[]{R.layout.wallpaper_page_1, R.layout.wallpaper_page_2, R.layout.wallpaper_page_3}));
        findViewById(R.id.apply_button).setOnClickListener(new ThemeApplyListener(this));
    }
}
