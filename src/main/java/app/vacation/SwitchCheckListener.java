/*
 * Applies a switch change to the vacation settings fragment by mode. Mode 0 shows the overlay over
 * the temperature chooser when the switch is unchecked and hides it when checked. Any other mode,
 * used by the hot water switch, stores the state in holdEnabled, which onBackPressed compares with
 * the device's value.
 */
package app.vacation;

import android.widget.CompoundButton;
import android.view.View;

public final class SwitchCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final VacationSettingsFragment fragment;

    public SwitchCheckListener(VacationSettingsFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int mode = this.mode;
        VacationSettingsFragment vacationSettingsFragment = this.fragment;
        switch (mode) {
            default: {
                vacationSettingsFragment.holdEnabled = isChecked;
                return;
            }
            case 0: {
                if (!isChecked) {
                    vacationSettingsFragment.overlay.setVisibility(View.VISIBLE);
                    return;
                }
                vacationSettingsFragment.overlay.setVisibility(View.GONE);
            }
        }
    }
}
