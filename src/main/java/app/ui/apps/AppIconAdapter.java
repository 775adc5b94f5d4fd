package app.ui.apps;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.AppInfo;

import c.c.a.a.LauncherUtils;

import com.premiumlabstudios.oslauncher.R;

import java.util.ArrayList;

/**
 * Shows one page of apps. getView inflates icon_text itself, so the layout passed to super is not
 * used for rows.
 */
public class AppIconAdapter extends ArrayAdapter<AppInfo> {

    public final LayoutInflater inflater;

    public AppIconAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_2);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.icon_text, parent, false);
        }
        AppInfo item = getItem(position);
        ImageView icon = convertView.findViewById(R.id.icon);
        Drawable iconDrawable = item.icon;
        // item.icon only ever holds the raw loaded icon here; the createIcon result is shown but
        // not cached. A missing APK shows the default app icon and clears reuseIcon.
        if (iconDrawable == null) {
            if(!item.apkFile.exists()) {
                item.reuseIcon = false;
                iconDrawable = item.context.getDrawable(android.R.drawable.sym_def_app_icon);
            } else {
                iconDrawable = item.activityInfo.loadIcon(item.context.getPackageManager());
                item.icon = iconDrawable;
                iconDrawable = item.createIcon(iconDrawable,item.context);
            }
        } else {
            // With an icon cached, reuseIcon true reuses it. Otherwise the icon is reloaded, or the
            // default is shown if the APK is gone, and a reload sets reuseIcon so the next bind
            // reuses the cache.
            if(item.reuseIcon) {
                iconDrawable = item.createIcon(iconDrawable, item.context);
            } else {
                if(!item.apkFile.exists()) {
                    iconDrawable = item.context.getDrawable(android.R.drawable.sym_def_app_icon);
                } else {
                    item.reuseIcon = true;
                    iconDrawable = item.activityInfo.loadIcon(item.context.getPackageManager());
                    item.icon = iconDrawable;
                    iconDrawable = item.createIcon(iconDrawable, item.context);
                }
            }

        }
        icon.setImageDrawable(iconDrawable);
        TextView text = convertView.findViewById(R.id.text);
        text.setText(item.label);
        return convertView;
    }

    /**
     * A page holds numRows * 4 items, end inclusive. With numRows 5 and page 2, items 40 to 59 are
     * added. A null list leaves the adapter empty, and the last page may be short.
     */
    public void setPageItems(ArrayList<AppInfo> list, int page) {
        int numRows = LauncherUtils.getRowCount(getContext());
        clear();
        Log.d("AAC", String.valueOf(numRows));
        int start = page * numRows * 4;
        int end = start + numRows * 4 - 1;
        if (list != null) for (int i = start; i <= end && i < list.size(); i++) {
            add(list.get(i));
        }
    }

}
