/*
 * Routes a switch's checked-state changes into HumidityAlertFragment's pending edits, with the
 * kind given at construction deciding which setting an instance writes.
 */
package app.alerts3;

import android.widget.CompoundButton;

public final class AlertSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final int kind;
    public final HumidityAlertFragment owner;

    @Override
    public final void onCheckedChanged(CompoundButton switchView, boolean checked) {
        // Kind 0 also shows or hides the alert layout through setAlertEnabled; any other kind only
        // records the push choice in coolSelected.
        switch (kind) {
            case 0:
                int alertKind = HumidityAlertFragment.ALERT_SWITCH_KIND;
                owner.setAlertEnabled(checked);
                owner.editedSettings.heatEnabled = checked;
                break;
            default:
                owner.editedSettings.coolSelected = checked;
        }

    }

    public AlertSwitchListener(HumidityAlertFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
}
