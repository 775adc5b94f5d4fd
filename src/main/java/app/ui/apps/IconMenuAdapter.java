/*
 * Renders popup menu rows. Each row either reuses the recycled view or inflates a new one, then is
 * filled with the icon and label of the AppMenuItem at the same list position.
 */
package app.ui.apps;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.AppMenuItem;

import com.premiumlabstudios.oslauncher.R;
import com.skydoves.powermenu.MenuBaseAdapter;

/**
 * Binds AppMenuItem entries, read from getItemList() at the same position, into item_icon_menu rows.
 */
public class IconMenuAdapter extends MenuBaseAdapter<AppMenuItem> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        // Only a null convertView inflates item_icon_menu; a recycled row is rebound in place.
        if (convertView == null) {
	    LayoutInflater inflater = (LayoutInflater)
	    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_icon_menu, parent, false);
        }
        AppMenuItem item = getItemList().get(position);
        ImageView icon = convertView.findViewById(R.id.item_icon);
        icon.setImageDrawable(item.icon);
        TextView title = convertView.findViewById(R.id.item_title);
        title.setText(item.label);
        // The superclass getView runs after this row is bound. Its return value is discarded, so
        // convertView is always the view returned.
        super.getView(position, convertView, parent);
        return convertView;
    }
}
