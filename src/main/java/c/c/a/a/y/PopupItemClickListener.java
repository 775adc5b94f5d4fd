/*
 * Passes a click in the modal popup list of dropdownView on to that view, so a pick there reaches
 * the view's text and its own item click listener.
 */
package c.c.a.a.y;

import android.view.View;
import android.widget.AdapterView;

/**
 * The popup's item click listener: the picked item's text goes into the field without a new
 * filter pass, the click goes on to the field's own listener, and the popup closes.
 */
public class PopupItemClickListener implements AdapterView.OnItemClickListener {

    public final p dropdownView;

    public PopupItemClickListener(p dropdownView) {
        this.dropdownView = dropdownView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        p.updateText(dropdownView, parent.getItemAtPosition(position));
        AdapterView.OnItemClickListener listener = dropdownView.getOnItemClickListener();
        // With no listener set, the click only updates the text and closes the popup.
        if (listener != null) {
            listener.onItemClick(parent, view, position, id);
        }
        // The popup is dismissed last, after both the text update and the forwarded click.
        dropdownView.modalListPopup.dismiss();
    }
}
