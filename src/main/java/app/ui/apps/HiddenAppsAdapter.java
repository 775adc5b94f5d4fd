/*
 * Lists apps in a RecyclerView. Each row shows a label, an icon looked up by package name, and a
 * switch reflecting the entry's hidden flag. Binding points the shared prefs field at the
 * "SHARED_PREF_DISABLED" file and then attaches a HideAppCheckListener. That listener writes
 * switch changes into prefs under the entry's summary text and mirrors them onto the entry.
 */
package app.ui.apps;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.model.AppEntry;

import c.c.a.a.LauncherUtils;

import com.premiumlabstudios.oslauncher.R;

import java.util.List;

public class HiddenAppsAdapter extends RecyclerView.Adapter {

    public static class HiddenAppViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public ImageView icon;
        public SwitchCompat toggle;

        public HiddenAppViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.imageView);
            title = itemView.findViewById(R.id.textView);
            toggle = itemView.findViewById(R.id.switch_disable_app);
        }
    }

    public List<AppEntry> items;
    public Context context;
    public SharedPreferences prefs;

    /**
     * The list is held by reference, so getItemCount and binding always read its current contents.
     */
    public HiddenAppsAdapter(List<AppEntry> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HiddenAppViewHolder viewHolder = (HiddenAppViewHolder) holder;
        AppEntry item = items.get(position);
        viewHolder.title.setText(item.label);
        Bitmap iconBitmap = LauncherUtils.getAppIcon(item.packageName);
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), iconBitmap);
        viewHolder.icon.setImageDrawable(drawable);
        // The preference key is the summary text, not packageName, which is used only for the icon
        // lookup.
        String packageKey = item.summary.toString();
        // The old listener is detached before setChecked. Otherwise, restoring a recycled row's
        // state would fire the previous entry's listener and overwrite that package's stored
        // preference.
        viewHolder.toggle.setOnCheckedChangeListener(null);
        viewHolder.toggle.setChecked(item.hidden);
        // prefs is reassigned on every bind to the same named file. It must be set before the
        // listener is attached, because the listener reads it through this adapter.
        prefs = context.getSharedPreferences("SHARED_PREF_DISABLED", Context.MODE_PRIVATE);
        viewHolder.toggle.setOnCheckedChangeListener(new HideAppCheckListener(this, packageKey, item));

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hide_app_row, parent, false);
        return new HiddenAppViewHolder(view);
    }

}
