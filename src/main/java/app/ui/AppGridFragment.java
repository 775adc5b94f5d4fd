package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import b.h.j.r;
import b.k.a.e_2;

import app.ui.apps.IconMenuAdapter;
import app.model.AppInfo;
import app.model.AppMenuItem;
import app.model.AppsLoaderFragment;
import app.model.MenuActionHandler;

import com.premiumlabstudios.oslauncher.R;
import com.skydoves.powermenu.AbstractPowerMenu;
import com.skydoves.powermenu.CustomPowerMenu;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Every listener here casts this fragment to AppsLoaderFragment, so only that subclass can use
 * them.
 */
public class AppGridFragment extends Fragment {

    /**
     * These ids find the views built in D; the grid itself uses android.R.id.list.
     */
    private static final int INTERNAL_EMPTY_ID = 0x00ff0001;
    private static final int INTERNAL_PROGRESS_CONTAINER_ID = 0x00ff0002;
    private static final int INTERNAL_GRID_CONTAINER_ID = 0x00ff0003;

    public boolean gridShown;
    public CharSequence emptyMessage;
    public TextView emptyText;
    public GridView gridView;
    public View emptyView;
    public ListAdapter adapter;
    public View progressContainer;
    public View gridContainer;

    public final Handler handler = new Handler();
    /**
     * This runs later through handler.post, and E removes it so it cannot reach a nulled gridView.
     */
    public final Runnable focusGridRunnable = new Runnable() {
        @Override
        public void run() {
            gridView.focusableViewAvailable(gridView);
        }
    };
    public final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            GridView grid = (GridView) parent;
            AppsLoaderFragment instance = (AppsLoaderFragment) AppGridFragment.this;
            AppInfo item = (AppInfo) instance.adapter.getItem(position);
            if (item != null) {
                // getLaunchIntentForPackage returns null for packages with no launchable activity,
                // and such taps do nothing.
                Intent launchIntent = instance.g().getPackageManager()
                        .getLaunchIntentForPackage(item.activityInfo.packageName);
                if (launchIntent != null) {
                    instance.T(launchIntent);
                }
            }
        }
    };
    public final AdapterView.OnItemLongClickListener itemLongClickListener = new AdapterView.OnItemLongClickListener() {

        @Override
        public boolean onItemLongClick(final AdapterView<?> parent, View view, int position, long length) {
            AppsLoaderFragment instance = (AppsLoaderFragment) AppGridFragment.this;
            GridView parent2 = (GridView) parent;
            View view2 = view;
            e_2 activity = instance.g();
            Object item = instance.adapter.getItem(position);
            MenuActionHandler handler = new MenuActionHandler(instance, (AppInfo) item, activity);
            CustomPowerMenu.a_2 aPowerMenu = new CustomPowerMenu.a_2<>(activity, new IconMenuAdapter());
            // The item order must match the branches in MenuActionHandler: index 0 is info and
            // index 1 is share.
            aPowerMenu.j.add(new AppMenuItem(b.h.c.a_2.b(activity, R.drawable.ic_baseline_info_24), "App Info"));
            aPowerMenu.j.add(new AppMenuItem(b.h.c.a_2.b(activity, R.drawable.ic_outline_share_24), "Share"));
            aPowerMenu.b = 5;
            aPowerMenu.c = 10.0f;
            aPowerMenu.d = 10.0f;
            aPowerMenu.f = 0.8f;
            aPowerMenu.e = R.color.colorGrey;
            aPowerMenu.h = handler;
            // Stored on the fragment so MenuActionHandler can reach the menu through
            // fragment.powerMenu after a tap.
            instance.powerMenu = new CustomPowerMenu<>(aPowerMenu.a, aPowerMenu);
            Drawable xDrawable = b.h.c.a_2.b(activity, R.drawable.menu_line_divider);
            instance.powerMenu.h.setDivider(xDrawable);

            AbstractPowerMenu yPowerMenu = instance.powerMenu;
            c.f.a.c_2 yAct = new c.f.a.c_2(yPowerMenu, view2, 0, 370);
                // The post below runs only when the view is attached and its context is not a
                // finishing Activity.
                if(!yPowerMenu.p){
                    AtomicInteger generatedIdCounter = r.a;
                    if (view2.isAttachedToWindow()) {
                        boolean isActivityFinishing;
                        Context context2 = view2.getContext();
                        // The trace keeps only the frames after the last d.a.a.a_2 frame; if none
                        // matches, k stays -1 and the whole trace is kept.
                        if (context2 == null) {
                            StackTraceElement caller = Thread.currentThread().getStackTrace()[4];
                            NullPointerException npe = new NullPointerException("Parameter specified as non-null is null: method " + caller.getClassName() + "." + caller.getMethodName() + ", parameter $this$isFinishing");
                            String name = d.a.a.a_2.class.getName();
                            StackTraceElement[] stackTrace = npe.getStackTrace();
                            int k = -1;
                            for (int i = 0; i < stackTrace.length; i++) {
                                if (name.equals(stackTrace[i].getClassName())) {
                                    k = i;
                                }
                            }
                            npe.setStackTrace((StackTraceElement[]) Arrays.copyOfRange(stackTrace, k + 1, stackTrace.length));
                            throw npe;
                        }
                        // Contexts that are not an Activity count as not finishing.
                        if (context2 instanceof Activity) {
                            isActivityFinishing = ((Activity) context2).isFinishing();
                        } else {
                            isActivityFinishing = false;
                        }
                        if (!isActivityFinishing) {
                            yPowerMenu.p = true;
                            view2.post(new c.f.a.b_2(yPowerMenu,view2,yAct));
                            // Returning true consumes the long press, so the item click listener
                            // does not also fire.
                            return true;
                        }
                    }
                }
                if(yPowerMenu.u){
                    yPowerMenu.i();
                }
            return true;
        }
    };


    @Override
    public void E() {
        // All view references and the pending focus post are dropped, and ensureGridView rebuilds
        // them when a view exists again.
        handler.removeCallbacks(focusGridRunnable);
        gridView = null;
        gridShown = false;
        gridContainer = null;
        progressContainer = null;
        emptyView = emptyText = null;
        D = true;
    }

    /**
     * Calling this twice is harmless because a non-null gridView returns early. It throws if F is
     * null.
     */
    public final void ensureGridView() {
        if (gridView != null) {
            return;
        }
        View root = F;
        if (root == null) {
            throw new IllegalStateException("Content view not yet created");
        }
        if (root instanceof GridView) {
            gridView = (GridView) root;
        } else {
            // Only the layout from D has the internal empty text; a custom layout may supply
            // android.R.id.empty instead.
            emptyText = (TextView) root.findViewById(INTERNAL_EMPTY_ID);
            if (emptyText == null) {
                emptyView = root.findViewById(android.R.id.empty);
            } else {
                emptyText.setVisibility(View.GONE);
            }
            progressContainer = root.findViewById(INTERNAL_PROGRESS_CONTAINER_ID);
            gridContainer = root.findViewById(INTERNAL_GRID_CONTAINER_ID);
            View rawGrid = root.findViewById(android.R.id.list);
            if (!(rawGrid instanceof GridView)) {
                if (rawGrid == null) {
                    throw new RuntimeException(
                            "Your content must have a GridView whose id attribute is " +
                                    "'android.R.id.list'");
                }
                throw new RuntimeException(
                        "Content has view with id attribute 'android.R.id.list' "
                                + "that is not a GridView class");
            }
            gridView = (GridView) rawGrid;
            // A custom empty view takes priority over emptyMessage.
            if (emptyView != null) {
                gridView.setEmptyView(emptyView);
            } else if (emptyMessage != null) {
                emptyText.setText(emptyMessage);
                gridView.setEmptyView(emptyText);
            }
        }
        // Set first so that setGridShown(false, false) below really switches; its equality check
        // would otherwise return early.
        gridShown = true;
        gridView.setOnItemClickListener(this.itemClickListener);
        gridView.setOnItemLongClickListener(this.itemLongClickListener);
        // Re-applies an adapter that was set before the grid existed.
        if (adapter != null) {
            ListAdapter adapter = this.adapter;
            this.adapter = null;
            setGridAdapter(adapter);
        } else {
            // Without an adapter the spinner replaces the grid, but only when the layout has a
            // progress container.
            if (progressContainer != null) {
                setGridShown(false, false);
            }
        }
        handler.post(focusGridRunnable);
        return;
    }

    /**
     * The grid is revealed only by the first adapter while it is still hidden, and it animates
     * only when F has a window token.
     */
    public void setGridAdapter(ListAdapter adapter) {
        boolean hadAdapter = this.adapter != null;
        this.adapter = adapter;
        if (gridView != null) {
            gridView.setAdapter(adapter);
            if (!gridShown && !hadAdapter) {
                setGridShown(true, F.getWindowToken() != null);
            }
        }
    }

    /**
     * This needs the default layout's progress container, and it does nothing when already in the
     * requested state.
     */
    public final void setGridShown(boolean shown, boolean animate) {
        ensureGridView();
        if (progressContainer == null) {
            throw new IllegalStateException("Can't be used with a custom content view");
        }
        if (gridShown == shown) {
            return;
        }
        gridShown = shown;
        if (shown) {
            if (animate) {
                progressContainer.startAnimation(
                        AnimationUtils.loadAnimation(g(), android.R.anim.fade_out));
                gridContainer.startAnimation(
                        AnimationUtils.loadAnimation(g(), android.R.anim.fade_in));
            } else {
                progressContainer.clearAnimation();
                gridContainer.clearAnimation();
            }
            // The visibility change takes effect at once; the fades only animate it.
            progressContainer.setVisibility(View.GONE);
            gridContainer.setVisibility(View.VISIBLE);
        } else {
            if (animate) {
                progressContainer.startAnimation(
                        AnimationUtils.loadAnimation(g(), android.R.anim.fade_in));
                gridContainer.startAnimation(
                        AnimationUtils.loadAnimation(g(), android.R.anim.fade_out));
            } else {
                progressContainer.clearAnimation();
                gridContainer.clearAnimation();
            }
            progressContainer.setVisibility(View.VISIBLE);
            gridContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public View D(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = g();
        FrameLayout root = new FrameLayout(context);
        LinearLayout progressContainer = new LinearLayout(context);
        progressContainer.setOrientation(LinearLayout.VERTICAL);
        progressContainer.setId(INTERNAL_PROGRESS_CONTAINER_ID);
        progressContainer.setVisibility(View.GONE);
        progressContainer.setGravity(Gravity.CENTER);
        ProgressBar progress = new ProgressBar(context, null,
                android.R.attr.progressBarStyleLargeInverse);
        progressContainer.addView(progress, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(progressContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        FrameLayout gridContainer = new FrameLayout(context);
        gridContainer.setId(INTERNAL_GRID_CONTAINER_ID);
        TextView empty = new TextView(g());
        empty.setId(INTERNAL_EMPTY_ID);
        empty.setGravity(Gravity.CENTER);
        gridContainer.addView(empty, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        GridView list = new GridView(g());
        list.setId(android.R.id.list);
        list.setDrawSelectorOnTop(false);

        // With four fixed columns the stretch mode widens each column. On a 360dp screen, (360 -
        // 3*17) / 4 gives about 77dp per column.
        list.setColumnWidth(dpToPx(60, g()));
        list.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        list.setNumColumns(4);
        list.setHorizontalSpacing(dpToPx(17, g()));
        list.setVerticalSpacing(dpToPx(0, g()));
        list.setSmoothScrollbarEnabled(true);
        // A transparent selector hides the press highlight.
        list.setSelector(new ColorDrawable(Color.TRANSPARENT));

        gridContainer.addView(list, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(gridContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    public void H(View view, Bundle savedInstanceState) {
        // Binds the grid as soon as the view exists; later ensureGridView calls return early.
        ensureGridView();
    }

    /**
     * The cast truncates, so 17dp at density 2.625 is 44.625, which becomes 44px.
     */
    public static int dpToPx(float dp, Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

}
