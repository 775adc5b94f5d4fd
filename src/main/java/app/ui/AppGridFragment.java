/*
 * Fragment that builds its own layout, a progress spinner and a grid sharing one frame, binds the
 * GridView once the view exists, and switches between the two with optional fades. An adapter may
 * be set before the grid exists, and ensureGridView applies it later. Taps launch the chosen app
 * and long presses open a two-item menu; both listeners cast to AppsLoaderFragment, so they work
 * only in that subclass. onDestroyView clears the view references so that the next view is bound
 * afresh.
 */
package app.ui;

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

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.ui.apps.IconMenuAdapter;
import app.model.AppInfo;
import app.model.AppMenuItem;
import app.model.AppsLoaderFragment;
import app.model.MenuActionHandler;

import com.premiumlabstudios.oslauncher.R;
import com.skydoves.powermenu.CustomPowerMenu;
import com.skydoves.powermenu.MenuAnimation;

public class AppGridFragment extends Fragment {

    /**
     * These ids find the views built in onCreateView; the grid itself uses android.R.id.list.
     */
    private static final int INTERNAL_EMPTY_ID = 0x00ff0001;
    private static final int INTERNAL_PROGRESS_CONTAINER_ID = 0x00ff0002;
    private static final int INTERNAL_GRID_CONTAINER_ID = 0x00ff0003;

    /**
     * True while the grid container, rather than the progress container, is the visible one;
     * setGridShown does nothing when asked for the state it already holds.
     */
    public boolean gridShown;
    /**
     * If this is set when the grid is bound, the text is put into the internal empty view.
     */
    public CharSequence emptyMessage;
    public TextView emptyText;
    public GridView gridView;
    public View emptyView;
    /**
     * Kept across view destruction, so a rebuilt view gets the same adapter back from
     * ensureGridView.
     */
    public ListAdapter adapter;
    public View progressContainer;
    public View gridContainer;

    /**
     * Created without a looper argument, so it posts to the looper of the thread that builds the
     * fragment.
     */
    public final Handler handler = new Handler();
    /**
     * This runs later through handler.post, and onDestroyView removes it so it cannot reach a
     * nulled gridView.
     */
    public final Runnable focusGridRunnable = new Runnable() {
        @Override
        public void run() {
            gridView.focusableViewAvailable(gridView);
        }
    };
    public final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            // The cast fails with ClassCastException unless this fragment is an
            // AppsLoaderFragment.
            AppsLoaderFragment instance = (AppsLoaderFragment) AppGridFragment.this;
            AppInfo item = (AppInfo) instance.adapter.getItem(position);
            if (item != null) {
                Intent launchIntent = instance.getActivity().getPackageManager()
                        .getLaunchIntentForPackage(item.activityInfo.packageName);
                // Packages without a launch intent are ignored without any message.
                if (launchIntent != null) {
                    instance.startActivity(launchIntent);
                }
            }
        }
    };
    public final AdapterView.OnItemLongClickListener itemLongClickListener = new AdapterView.OnItemLongClickListener() {

        @Override
        public boolean onItemLongClick(final AdapterView<?> parent, View view, int position, long id) {
            AppsLoaderFragment instance = (AppsLoaderFragment) AppGridFragment.this;
            FragmentActivity activity = instance.getActivity();
            Object item = instance.adapter.getItem(position);
            MenuActionHandler menuHandler = new MenuActionHandler(instance, (AppInfo) item, activity);
            CustomPowerMenu.Builder menuBuilder = new CustomPowerMenu.Builder<>(activity, new IconMenuAdapter());
            // The order in which items are added fixes the indices MenuActionHandler receives: App
            // Info is 0 and Share is 1.
            menuBuilder.addItem(new AppMenuItem(ContextCompat.getDrawable(activity, R.drawable.ic_baseline_info_24), "App Info"));
            menuBuilder.addItem(new AppMenuItem(ContextCompat.getDrawable(activity, R.drawable.ic_outline_share_24), "Share"));
            menuBuilder.setAnimation(MenuAnimation.SHOW_UP_CENTER);
            menuBuilder.setMenuRadius(10.0f);
            menuBuilder.setMenuShadow(10.0f);
            menuBuilder.setBackgroundAlpha(0.8f);
            menuBuilder.setBackgroundColorResource(R.color.colorGrey);
            menuBuilder.setOnMenuItemClickListener(menuHandler);
            // Stored on the fragment so that MenuActionHandler can dismiss the menu after a tap.
            instance.powerMenu = menuBuilder.build();
            Drawable divider = ContextCompat.getDrawable(activity, R.drawable.menu_line_divider);
            instance.powerMenu.getMenuListView().setDivider(divider);

            // Shown as a drop-down anchored to the pressed cell, with a vertical offset of 370.
            instance.powerMenu.showAsDropDown(view, 0, 370);
            // Returning true consumes the long press, so the grid does not also fire a normal
            // click.
            return true;
        }
    };


    @Override
    public void onDestroyView() {
        handler.removeCallbacks(focusGridRunnable);
        // Clearing gridView is what lets ensureGridView, which returns early while it is set, bind
        // the next view's widgets.
        gridView = null;
        gridShown = false;
        gridContainer = null;
        progressContainer = null;
        emptyView = emptyText = null;
        super.onDestroyView();
    }

    /**
     * Calling this twice is harmless because a non-null gridView returns early. It throws if getView() is
     * null.
     */
    public final void ensureGridView() {
        if (gridView != null) {
            return;
        }
        View root = getView();
        if (root == null) {
            throw new IllegalStateException("Content view not yet created");
        }
        // A root that is itself a GridView has no progress container or empty text, so
        // setGridShown throws for it.
        if (root instanceof GridView) {
            gridView = (GridView) root;
        } else {
            // Only the layout from onCreateView has the internal empty text; a custom layout may supply
            // android.R.id.empty instead.
            emptyText = root.findViewById(INTERNAL_EMPTY_ID);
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
            // A layout's own android.R.id.empty view takes priority; otherwise the internal text
            // is used only when emptyMessage is set.
            if (emptyView != null) {
                gridView.setEmptyView(emptyView);
            } else if (emptyMessage != null) {
                emptyText.setText(emptyMessage);
                gridView.setEmptyView(emptyText);
            }
        }
        // The grid is marked shown before any adapter is applied, so the branches below decide the
        // final state; with no adapter yet, the grid is hidden behind the spinner.
        gridShown = true;
        gridView.setOnItemClickListener(this.itemClickListener);
        gridView.setOnItemLongClickListener(this.itemLongClickListener);
        if (adapter != null) {
            // this.adapter is cleared first, so setGridAdapter sees no previous adapter and may
            // reveal the grid.
            ListAdapter adapter = this.adapter;
            this.adapter = null;
            setGridAdapter(adapter);
        } else {
            // Skipped when there is no progress container, because setGridShown would throw.
            if (progressContainer != null) {
                setGridShown(false, false);
            }
        }
        handler.post(focusGridRunnable);
    }

    /**
     * The grid is revealed only by the first adapter while it is still hidden, and it animates
     * only when getView() has a window token.
     */
    public void setGridAdapter(ListAdapter adapter) {
        boolean hadAdapter = this.adapter != null;
        this.adapter = adapter;
        if (gridView != null) {
            gridView.setAdapter(adapter);
            // In AppsLoaderFragment, ensureGridView has already hidden the grid and no adapter
            // exists yet, so setting the icon adapter reveals the grid at once.
            if (!gridShown && !hadAdapter) {
                setGridShown(true, getView().getWindowToken() != null);
            }
        }
    }

    public final void setGridShown(boolean shown, boolean animate) {
        // Throws if called before the view is created, because ensureGridView needs getView().
        ensureGridView();
        if (progressContainer == null) {
            throw new IllegalStateException("Can't be used with a custom content view");
        }
        // Repeated calls with the same state are no-ops, so a running animation is not restarted.
        if (gridShown == shown) {
            return;
        }
        gridShown = shown;
        if (shown) {
            // The two containers fade in opposite directions; without animate, clearing stops any
            // fade still running so the visibility change is immediate.
            if (animate) {
                progressContainer.startAnimation(
                        AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
                gridContainer.startAnimation(
                        AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
            } else {
                progressContainer.clearAnimation();
                gridContainer.clearAnimation();
            }
            progressContainer.setVisibility(View.GONE);
            gridContainer.setVisibility(View.VISIBLE);
        } else {
            if (animate) {
                progressContainer.startAnimation(
                        AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
                gridContainer.startAnimation(
                        AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
            } else {
                progressContainer.clearAnimation();
                gridContainer.clearAnimation();
            }
            progressContainer.setVisibility(View.VISIBLE);
            gridContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the whole layout in code: a FrameLayout whose two full-size children, the progress
     * container (initially GONE) and the grid container holding the empty text and the grid, are
     * shown one at a time by setGridShown. The ids set here are the ones ensureGridView looks up.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity();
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
        TextView empty = new TextView(getActivity());
        empty.setId(INTERNAL_EMPTY_ID);
        empty.setGravity(Gravity.CENTER);
        gridContainer.addView(empty, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        GridView list = new GridView(getActivity());
        list.setId(android.R.id.list);
        list.setDrawSelectorOnTop(false);

        // Four columns stretched to fill the width, starting from 60dp each; at density 2.0 this
        // gives a 120-pixel base width with 34 pixels of horizontal spacing.
        list.setColumnWidth(dpToPx(60, getActivity()));
        list.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        list.setNumColumns(4);
        list.setHorizontalSpacing(dpToPx(17, getActivity()));
        list.setVerticalSpacing(dpToPx(0, getActivity()));
        list.setSmoothScrollbarEnabled(true);
        // A transparent selector hides the highlight on pressed or focused cells.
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
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Binding here means the grid, its empty view and its listeners are ready before
        // onActivityCreated runs.
        ensureGridView();
    }

    /**
     * The cast truncates: 17dp at density 1.5 is 25.5 pixels, which is returned as 25.
     */
    public static int dpToPx(float dp, Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

}
