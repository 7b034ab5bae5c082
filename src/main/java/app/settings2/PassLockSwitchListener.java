package app.settings2;

import android.widget.CompoundButton;

import com.honeywell.granite.framework.domain.storage.SharedPrefManager;

import renmevex.DismissListener;

/**
 * A listener for pass lock switch.
 */
public final class PassLockSwitchListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Saves the new checked state under DismissListener's preference key with no further
        // checks.
        var pm = (SharedPrefManager) DismissListener.getInstance().storage;
        pm.putBoolean2(isChecked, DismissListener.getPreferenceKey());
    }
}
