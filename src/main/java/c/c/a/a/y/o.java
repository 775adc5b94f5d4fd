package c.c.a.a.y;

import android.view.View;
import android.widget.AdapterView;

/**
 * The popup's item click listener: the picked item's text goes into the field without a new
 * filter pass, the click goes on to the field's own listener, and the popup closes.
 */
public class o implements AdapterView.OnItemClickListener {

    public final p a;

    public o(p dropdownView) {
        this.a = dropdownView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        p.a(a, parent.getItemAtPosition(position));
        AdapterView.OnItemClickListener listener = a.getOnItemClickListener();
        if (listener != null) {
            listener.onItemClick(parent, view, position, id);
        }
        a.e.dismiss();
    }
}
