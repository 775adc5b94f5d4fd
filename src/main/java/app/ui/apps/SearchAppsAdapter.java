/*
 * Shows search results as RecyclerView rows, each with a label and an icon Bitmap looked up by
 * package name and wrapped in a BitmapDrawable. Each bind attaches a new AppLaunchClickListener
 * that holds this adapter and the entry. On a tap, that listener stores the view's package manager
 * into packageManager and launches the package named by the entry's summary.
 */
package app.ui.apps;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.AppEntry;

import c.c.a.a.LauncherUtils;

import com.premiumlabstudios.oslauncher.R;

import java.util.List;

public class SearchAppsAdapter extends RecyclerView.Adapter {

    public static class SearchAppViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public ImageView icon;

        public SearchAppViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.imageView);
            title = itemView.findViewById(R.id.textView);
        }

    }

    public List<AppEntry> items;
    /**
     * Not set by the constructor; it stays null until a row is tapped and AppLaunchClickListener
     * assigns it.
     */
    public PackageManager packageManager;
    public Context context;

    /**
     * The list is held by reference, so getItemCount and binding read its current contents.
     */
    public SearchAppsAdapter(List<AppEntry> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SearchAppViewHolder viewHolder = (SearchAppViewHolder) holder;
        AppEntry item = items.get(position);
        viewHolder.title.setText(item.label);
        Bitmap iconBitmap = LauncherUtils.getAppIcon(item.packageName);
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), iconBitmap);
        viewHolder.icon.setImageDrawable(drawable);
        // The new listener replaces the one from any earlier bind, so a recycled row launches the
        // entry it was bound to last.
        viewHolder.itemView.setOnClickListener(new AppLaunchClickListener(this,item));

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_app_row, parent, false);
        return new SearchAppViewHolder(view);
    }

}
