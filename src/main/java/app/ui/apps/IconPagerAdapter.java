package app.ui.apps;

import android.content.Context;
import android.view.LayoutInflater;

import b.t.a.a_2;

/**
 * Keeps the pageLayouts array as passed in, without copying it, plus an inflater.
 */
public class IconPagerAdapter extends a_2 {

    public LayoutInflater inflater;
    public int[] pageLayouts;

    public IconPagerAdapter(Context context, int[] pageLayouts) {
        this.pageLayouts = pageLayouts;
        inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

}
