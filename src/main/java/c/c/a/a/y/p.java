/*
 * Builds a Material-styled drop-down text field. The constructor wraps the context in a theme
 * overlay, reads styled attributes, and builds a modal ListPopupWindow anchored to the view;
 * setAdapter keeps that popup's adapter in step with the field's own. With touch exploration on,
 * showDropDown opens that popup in place of the built-in dropdown. Hints defer to an enclosing
 * TextInputLayout, found by walking up the parent chain, and onMeasure uses the same ancestor to
 * size the field.
 */
package c.c.a.a.y;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityManager;
import android.widget.Filterable;
import android.widget.ListAdapter;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.ListPopupWindow;

import c.c.a.a.z.a.MaterialThemeOverlay;

import com.google.android.material.internal.ThemeEnforcement;
import com.google.android.material.textfield.TextInputLayout;
import com.premiumlabstudios.oslauncher.R;

import java.util.Locale;

/**
 * Auto-complete field that keeps its adapter mirrored into the popup held in modalListPopup, and widens itself
 * to its widest item when measured with an AT_MOST width.
 */
public class p extends AppCompatAutoCompleteTextView {

    public final AccessibilityManager accessibilityManager;
    public final ListPopupWindow modalListPopup;
    public final Rect tempRect = new Rect();

    /**
     * The false argument sets the text without triggering filtering, so picking an item does not
     * reopen the list of suggestions.
     */
    public static void updateText(p dropdownView, Object selected) {
        dropdownView.setText(dropdownView.convertSelectionToString(selected), false);
    }

    public p(Context context, AttributeSet attrs) {
        super(
                MaterialThemeOverlay.wrap(
                        context, attrs, R.attr.autoCompleteTextViewStyle, 0),
                attrs,
                R.attr.autoCompleteTextViewStyle);
        // getContext() returns the context passed to super, which is the one MaterialThemeOverlay.wrap returned, not
        // the caller's context.
        Context wrapper = getContext();

        TypedArray attributes =
                ThemeEnforcement.obtainStyledAttributes(
                        wrapper,
                        attrs,
                        R.styleable.MaterialAutoCompleteTextView,
                        R.attr.autoCompleteTextViewStyle,
                        R.style.Widget_AppCompat_AutoCompleteTextView);
        // When the styleable's first attribute is present and equals 0, the key listener is
        // removed, so typing no longer edits the text.
        if (attributes.hasValue(0) && attributes.getInt(0, 0) == 0) {
            setKeyListener(null);
        }

        accessibilityManager = (AccessibilityManager) wrapper.getSystemService(Context.ACCESSIBILITY_SERVICE);
        // Both come from the wrapped context, so the popup is styled with the overlay theme.
        modalListPopup = new ListPopupWindow(wrapper, null, R.attr.listPopupWindowStyle, 0);

        modalListPopup.setModal(true);
        modalListPopup.setAnchorView(this);
        // This picks up only the adapter present at construction; later adapters reach the popup
        // through setAdapter.
        modalListPopup.setAdapter(getAdapter());
        modalListPopup.setInputMethodMode(ListPopupWindow.INPUT_METHOD_NOT_NEEDED);
        modalListPopup.setOnItemClickListener(new PopupItemClickListener(this));
        // Recycled only after the single attribute read above, since a TypedArray cannot be read
        // after recycling.
        attributes.recycle();
    }

    @Override
    public <T extends ListAdapter & Filterable> void setAdapter(T adapter) {
        super.setAdapter(adapter);
        // The popup is given getAdapter() after the superclass has stored the new adapter, so both
        // lists show the same data.
        modalListPopup.setAdapter(getAdapter());
    }

    @Override
    public void showDropDown() {
        // With touch exploration on, modalListPopup is used and the superclass dropdown is never shown.
        if (accessibilityManager == null || !accessibilityManager.isTouchExplorationEnabled()) {
            super.showDropDown();
        } else {
            modalListPopup.show();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        TextInputLayout textInputLayout = findTextInputLayoutAncestor();
        // Only with a TextInputLayout ancestor that has its hint enabled, no hint of this view's own and a
        // Meizu build is an empty hint set. Lowercasing with Locale.ENGLISH keeps the match
        // independent of the device locale.
        if (textInputLayout != null && textInputLayout.isHintEnabled()) {
            if (super.getHint() == null
                    && Build.MANUFACTURER.toLowerCase(Locale.ENGLISH).equals("meizu")) {
                setHint("");
            }
        }
    }

    @Override
    public CharSequence getHint() {
        // The ancestor is looked up on every call rather than cached, so moving the view into or
        // out of a TextInputLayout changes the hint without extra state.
        TextInputLayout textInputLayout = findTextInputLayoutAncestor();
        if (textInputLayout != null && textInputLayout.isHintEnabled()) {
            return textInputLayout.getHint();
        }
        return super.getHint();
    }

    /**
     * Returns the {@link TextInputLayout} that this auto complete text view is contained within or
     * {@code null} if none.
     */
    public final TextInputLayout findTextInputLayoutAncestor() {
        ViewParent parent = getParent();
        // Every ancestor is checked, not just the direct parent, so a TextInputLayout wrapping
        // intermediate containers is still found; null comes back once the root is passed.
        while (parent != null) {
            if (parent instanceof TextInputLayout) {
                return (TextInputLayout) parent;
            }
            parent = parent.getParent();
        }
        return null;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only AT_MOST widths are widened; EXACTLY and UNSPECIFIED keep the superclass
        // measurement.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST) {
            int widestWidth = getMeasuredWidth();
            ListAdapter adapter = getAdapter();
            TextInputLayout textInputLayout = findTextInputLayoutAncestor();
            // Without an adapter or an ancestor layout, the measured width is only clamped to the
            // spec size below.
            if (adapter != null && textInputLayout != null) {
                int widestItemWidth = 0;
                int itemViewType = 0;
                View view = null;
                int maxItemsMeasured = 15;
                // UNSPECIFIED lets items measure at their natural size.
                int widthMeasureSpecSimpleAdapter = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.UNSPECIFIED);
                int heightMeasureSpecSimpleAdapter = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.UNSPECIFIED);
                // Up to 15 items are measured, starting at the popup's selected position when it
                // is showing, or at 0 otherwise; a negative selection is raised to 0. The window
                // is shifted back so that 15 items are measured where the list allows. With 40
                // items and selection 30, end is min(40, 45) = 40 and start becomes max(0, 25) =
                // 25, covering items 25 to 39.
                int start = Math.max(0, modalListPopup.isShowing() ? modalListPopup.getSelectedItemPosition() : -1);
                int end = Math.min(adapter.getCount(), start + maxItemsMeasured);
                start = Math.max(0, end - maxItemsMeasured);
                for (int i = start; i < end; i++) {
                    int positionType = adapter.getItemViewType(i);
                    // A view is reused as convertView only while the view type matches the
                    // previous item's; a type change restarts from null, so the adapter is never
                    // handed a view of another type.
                    if (positionType != itemViewType) {
                        itemViewType = positionType;
                        view = null;
                    }

                    view = adapter.getView(i, view, textInputLayout);
                    // Views returned without layout params get WRAP_CONTENT in both directions
                    // before measuring.
                    if (view.getLayoutParams() == null) {
                        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    }

                    view.measure(widthMeasureSpecSimpleAdapter, heightMeasureSpecSimpleAdapter);
                    widestItemWidth = Math.max(widestItemWidth, view.getMeasuredWidth());
                }

                Drawable background = modalListPopup.getBackground();
                if (background != null) {
                    // The popup background's left and right padding is added, read into the reused
                    // Rect tempRect.
                    background.getPadding(tempRect);
                    widestItemWidth += tempRect.left + tempRect.right;
                }

                // The end icon's measured width is added, so the widest item and the icon both
                // fit.
                widestItemWidth += textInputLayout.findViewById(R.id.text_input_end_icon).getMeasuredWidth();
                widestWidth = Math.max(widestWidth, widestItemWidth);
            }
            // The result never exceeds the AT_MOST limit. With a limit of 300 and a widest item of
            // 340, the width is 300; with a widest item of 200 and an earlier measured width of
            // 250, it stays 250.
            widestWidth = Math.min(widestWidth, MeasureSpec.getSize(widthMeasureSpec));
            // Only the width changes; the height from the superclass measurement is kept.
            setMeasuredDimension(widestWidth, getMeasuredHeight());
        }
    }
}
