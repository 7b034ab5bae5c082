/*
 * Routes a switch toggle into the humidity alert fragment's edited alert configuration, picking
 * the field by the type fixed at construction. Type 0 updates the indoor switch, the visibility of
 * the threshold layout and indoorEnabled; type 1 sets pushEnabled; any other value sets
 * emailEnabled.
 */
package alerts4;

import android.view.View;
import android.widget.CompoundButton;

public final class AlertSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final int type;
    public final HumidityAlertFragment fragment;

    public AlertSwitchListener(HumidityAlertFragment humidityAlertFragment, int i) {
        this.type = i;

        this.fragment = humidityAlertFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        switch(this.type) {
            case 0: {
                HumidityAlertFragment humidityAlertFragment = this.fragment;
                int n = HumidityAlertFragment.ALERT_TYPE_INDOOR;

                humidityAlertFragment.indoorSwitch.setChecked(z);
                // 0 is View.VISIBLE, so turning indoor alerts off hides the threshold spinners and
                // turning them on shows them again.
                humidityAlertFragment.alertLayout.setVisibility(z ? 0 : View.GONE);
                humidityAlertFragment.editedConfig.indoorEnabled = z;
                break;
            }
            case 1: {
                this.fragment.editedConfig.pushEnabled = z;
                return;
            }
            default: {
                this.fragment.editedConfig.emailEnabled = z;
                break;
            }
        }
    }
}
