/*
 * Backs a classic ViewPager with one page per layout resource in pageLayouts. A page is inflated
 * and added to the container when instantiated, and removed when destroyed. The page View itself
 * serves as the key object, which is why isViewFromObject is an identity check.
 */
package app.ui.apps;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public class IconPagerAdapter extends PagerAdapter {

    public LayoutInflater inflater;
    public int[] pageLayouts;

    public IconPagerAdapter(Context context, int[] pageLayouts) {
        this.pageLayouts = pageLayouts;
        inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return pageLayouts.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // attachToRoot is false because the page is added explicitly on the next line and must be
        // returned as the key.
        View page = inflater.inflate(pageLayouts[position], container, false);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
