/*
 * Grid fragment that starts the app loader once its activity exists. It pushes each loaded list
 * into an icon adapter for the page number held in its arguments, and shows the progress spinner
 * until the first result arrives.
 */
package app.model;

import android.os.Bundle;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import app.ui.apps.AppIconAdapter;
import app.ui.AppGridFragment;

import com.skydoves.powermenu.CustomPowerMenu;

import java.util.ArrayList;

public class AppsLoaderFragment extends AppGridFragment implements LoaderManager.LoaderCallbacks<ArrayList<AppInfo>> {

    public AppIconAdapter iconAdapter;
    public CustomPowerMenu powerMenu;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ensureGridView();

        // The internal empty text exists only in the layout built by onCreateView; other layouts
        // leave it null.
        if (emptyText == null) {
            throw new IllegalStateException("Can't be used with a custom content view");
        }
        emptyText.setText("No Applications");
        if (emptyMessage == null) {
            gridView.setEmptyView(emptyText);
        }
        // Stored so that a later ensureGridView on a recreated view copies this text into the new
        // empty view.
        emptyMessage = "No Applications";
        iconAdapter = new AppIconAdapter(getActivity());
        setGridAdapter(iconAdapter);
        setGridShown(false, true);
        LoaderManager.getInstance(this).initLoader(0, null, this);
    }

    @Override
    public Loader<ArrayList<AppInfo>> onCreateLoader(int id, Bundle args) {
        return new AppLoader(getActivity());
    }

    @Override
    public void onLoadFinished(Loader<ArrayList<AppInfo>> loader, ArrayList<AppInfo> data) {
        // requireArguments throws when the fragment has no arguments; a missing "page" key reads
        // as 0.
        iconAdapter.setPageItems(data, requireArguments().getInt("page"));
        setGridShown(true, isResumed());
    }

    @Override
    public void onLoaderReset(Loader<ArrayList<AppInfo>> loader) {
        iconAdapter.setPageItems(null, requireArguments().getInt("page"));
    }
}
