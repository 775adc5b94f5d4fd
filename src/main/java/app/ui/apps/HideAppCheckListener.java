/*
 * Persists a hide-switch change by writing the new checked state under packageKey into the owner's
 * prefs with apply(). It then copies the state to the entry's hidden flag, so a later rebind shows
 * the same position.
 */
package app.ui.apps;

import android.widget.CompoundButton;

import app.model.AppEntry;

public final class HideAppCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final HiddenAppsAdapter owner;

    public final String packageKey;

    public final AppEntry item;

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        this.owner.prefs.edit().putBoolean(this.packageKey, isChecked).apply();
        this.item.hidden = isChecked;
    }

    public HideAppCheckListener(HiddenAppsAdapter owner, String packageKey, AppEntry item) {
        this.owner = owner;
        this.packageKey = packageKey;
        this.item = item;
    }
}
