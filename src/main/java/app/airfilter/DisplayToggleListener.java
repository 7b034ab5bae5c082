/*
 * Reacts to switch toggles on the air filter reminder screen: type 0 turns the filter feature on
 * or off through the fragment, and any other type records the reminder's enabled state on the
 * fragment's reminder model.
 */
package app.airfilter;

import android.widget.CompoundButton;

import com.honeywell.granite.restclient.base.RestClientConfig;
import app.wifi5.WifiConfig;

public final class DisplayToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final int type;
    public final AirFilterReminderFragment fragment;

    public DisplayToggleListener(AirFilterReminderFragment airFilterReminderFragment, int type) {
        this.type = type;
        this.fragment = airFilterReminderFragment;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        AirFilterReminderFragment fragment = this.fragment;
        switch (this.type) {
            case 0:
                fragment.setFilterEnabled(isChecked);
                return;
            default: {
                WifiConfig reminder = fragment.getFilterReminderModel();
                if (reminder != null) {
                    // With the WiFi9K flag on, the state is kept as a boolean; otherwise it is
                    // written as the text "Enabled" or "Disabled". A null model is skipped.
                    if (RestClientConfig.getInstance().isWiFi9KEnabled()) {
                        reminder.cachedEnabled = isChecked;
                    } else {
                        reminder.status = isChecked ? "Enabled" : "Disabled";
                    }
                }
                return;
            }
        }
    }
}
