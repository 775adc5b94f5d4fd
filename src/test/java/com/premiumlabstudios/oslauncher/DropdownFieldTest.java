/*
 * Puts a field of class p inside a TextInputLayout and turns on touch exploration. It then checks
 * that showDropDown opens modalListPopup rather than the built-in drop-down. A pick there must set
 * the text, reach the field's listener and close the popup. The field must also measure at least
 * as wide as its widest item.
 */
package com.premiumlabstudios.oslauncher;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.accessibility.AccessibilityManager;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AppCompatActivity;

import c.c.a.a.y.p;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DropdownFieldTest {

    @Test
    public void popupPicksAnItemAndFieldFitsItsWidestItem() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().visible().get();
        TextInputLayout layout = new TextInputLayout(activity);
        layout.setHint("Fruit");
        // A null AttributeSet means no layout attributes are applied.
        p field = new p(activity, null);
        layout.addView(field);
        activity.setContentView(layout);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1,
                new String[]{"Apple", "Banana with a long name", "Cherry"});
        field.setAdapter(adapter);
        // A one-element array lets the lambda record the clicked position.
        int[] clicked = {-1};
        field.setOnItemClickListener((parent, view, position, id) -> clicked[0] = position);
        // Touch exploration is switched on through the shadow accessibility manager before the
        // popup opens, and the two assertions below expect the modal popup in this mode.
        shadowOf((AccessibilityManager) activity.getSystemService(Context.ACCESSIBILITY_SERVICE))
                .setTouchExplorationEnabled(true);

        field.showDropDown();
        shadowOf(getMainLooper()).idle();
        assertTrue(field.modalListPopup.isShowing());
        assertFalse(field.isPopupShowing());
        assertSame(adapter, field.modalListPopup.getListView().getAdapter());

        // Position 1 is the longest item, which the width check below measures too.
        field.modalListPopup.performItemClick(1);
        assertEquals("Banana with a long name", field.getText().toString());
        assertEquals(1, clicked[0]);
        assertFalse(field.modalListPopup.isShowing());

        View widest = adapter.getView(1, null, layout);
        // Measuring with UNSPECIFIED gives the item its natural width.
        widest.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        // AT_MOST 5000 leaves the field room to grow to the item's width.
        field.measure(MeasureSpec.makeMeasureSpec(5000, MeasureSpec.AT_MOST), MeasureSpec.UNSPECIFIED);
        assertTrue(field.getMeasuredWidth() >= widest.getMeasuredWidth());
        // The hint set on the layout is read back through the field.
        assertEquals("Fruit", field.getHint().toString());
    }
}
