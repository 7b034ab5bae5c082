/*
 * Saves the switch's new checked state as a boolean preference under the key from
 * PreferenceManager2.getPreferenceKey, on every change, whether made by the user or by code.
 */
package app.settings2;

import android.widget.CompoundButton;


import renmevex.DismissListener;
import prefs.PreferenceManager2;

/**
 * A listener for pass lock switch.
 */
public final class PassLockSwitchListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        var pm = PreferenceManager2.getInstance().storage;
        pm.putBoolean2(isChecked, PreferenceManager2.getPreferenceKey());
    }
}
