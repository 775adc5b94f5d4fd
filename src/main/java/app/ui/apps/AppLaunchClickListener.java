package app.ui.apps;

import android.content.Intent;
import android.view.View;

import app.model.AppEntry;

public class AppLaunchClickListener implements View.OnClickListener {
       public final SearchAppsAdapter adapter;
       public final AppEntry item;

       public AppLaunchClickListener(SearchAppsAdapter adapter, AppEntry item) {
           this.adapter = adapter;
           this.item = item;
       }

       @Override
       public void onClick(View view) {
           adapter.packageManager = view.getContext().getPackageManager();
           // The summary text is used as the package name. The package manager is taken from the
           // clicked view's context on each click and stored on the adapter. A package with no
           // launchable activity gives no intent, and such taps do nothing.
           Intent intent = adapter.packageManager.getLaunchIntentForPackage(item.summary.toString());
           if (intent != null) {
               view.getContext().startActivity(intent);
           }
       }
}
