/*
 * Copies a switch change into a TemperatureAlertFragment's settings, with type choosing the field:
 * 0 is the main alert switch, which also syncs temperatureSwitch and shows or hides alertLayout; 1
 * sets push; any other value sets email.
 */
package alerts4;

import android.view.View;
import android.widget.CompoundButton;

/**
 * Class that updates the alert settings
 */

public final class AlertToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final int type;
    public final TemperatureAlertFragment holder;

    public AlertToggleListener(TemperatureAlertFragment holder, int type) {
        this.type = type;
        this.holder = holder;
    }

    @Override
    public final void onCheckedChanged(CompoundButton v, boolean checked) {
        switch (type) {
            case 0:
                // Toggle alerts status
                holder.temperatureSwitch.setChecked(checked);
                holder.alertLayout.setVisibility(checked ? View.VISIBLE : View.GONE);
                holder.settings.alertEnabled = checked;
                break;
            case 1:
                holder.settings.pushEnabled = checked;
                break;
            default:
                holder.settings.emailEnabled = checked;
                break;
        }
    }
}
