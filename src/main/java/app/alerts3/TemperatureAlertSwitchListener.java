/*
 * Routes a switch's checked-state changes into TemperatureAlertFragment's pending edits; the kind
 * passed at construction picks which setting an instance writes.
 */
package app.alerts3;

import android.widget.CompoundButton;

public final class TemperatureAlertSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final int kind;
    public final TemperatureAlertFragment owner;

    @Override
    public final void onCheckedChanged(CompoundButton switchView, boolean checked) {
        // Kind 0, used for the alert switch, toggles the alert layout and sets coolEnabled; any
        // other kind only sets heatSelected.
        switch (kind) {
            case 0:
                int alertKind = TemperatureAlertFragment.ALERT_SWITCH_KIND;
                owner.setAlertEnabled(checked);
                owner.editedSettings.coolEnabled = checked;
                break;
            default:
                owner.editedSettings.heatSelected = checked;
        }
    }

    public TemperatureAlertSwitchListener(TemperatureAlertFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
}
