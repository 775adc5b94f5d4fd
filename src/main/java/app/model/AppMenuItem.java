/*
 * Icon and text for one row of the long-press app menu.
 */
package app.model;

import android.graphics.drawable.Drawable;

public class AppMenuItem {
    public Drawable icon;
    public String label;

    public AppMenuItem(Drawable icon, String label) {
        this.icon = icon;
        this.label = label;
    }
}
