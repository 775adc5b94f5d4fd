package app.model;

import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import app.ui.apps.AppIconAdapter;
import app.ui.AppGridFragment;

import com.skydoves.powermenu.CustomPowerMenu;

import java.lang.reflect.Modifier;
import java.util.ArrayList;

public class AppsLoaderFragment extends AppGridFragment implements b.n.a.a_2.a_3<ArrayList<AppInfo>> {

    public AppIconAdapter adapter2;
    public CustomPowerMenu powerMenu;


    @Override
    public void B(Bundle savedInstanceState) {
        D = true;
        ensureGridView();

        // emptyText is found only when the root holds the internal empty TextView; a bare GridView
        // root leaves it null.
        if (emptyText == null) {
            throw new IllegalStateException("Can't be used with a custom content view");
        }
        emptyText.setText("No Applications");
        // The empty view is attached here only when ensureGridView did not attach one for a preset
        // message.
        if (emptyMessage == null) {
            gridView.setEmptyView(emptyText);
        }
        emptyMessage = "No Applications";
        adapter2 = new AppIconAdapter(g());
        setGridAdapter(adapter2);
        // The grid stays hidden behind the spinner until the first adapter is set.
        setGridShown(false, true);
        b.n.a.b_2 lm = (b.n.a.b_2) b.n.a.a_2.b(this);
        if (lm.b_4.d) {
            throw new IllegalStateException("Called while creating a loader");
        }
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalStateException("initLoader must be called on the main thread");
        }
        // A loader already registered under id 0 is reused rather than created again.
        b.n.a.b_2.a_2 lastLoader = lm.b_4.c.e(0, null);
        if (lastLoader == null) {
            b.n.a.b_2.a_2 newLoader;
            try {
                // The flag is cleared in finally, so a constructor failure cannot leave it set and
                // block later calls.
                lm.b_4.d = true;
                AppLoader loader = new AppLoader(g());
                // The exception message rejects non-static inner member classes.
                if (loader.getClass().isMemberClass() && !Modifier.isStatic(loader.getClass().getModifiers())) {
                    throw new IllegalArgumentException("Object returned from onCreateLoader must not be a non-static inner member class: "
                            + loader);
                }
                newLoader = new b.n.a.b_2.a_2<>(0, null, loader, null);
                lm.b_4.c.g(0, newLoader);
            } finally {
                lm.b_4.d = false;
            }
            newLoader.l(lm.a, this);
        } else {
            lastLoader.l(lm.a, this);
        }
    }
}
