/*
 * Routes each switch toggle into the owning fragment's config, using the index fixed at
 * construction: 0 sets flagTwo, 1 sets flagThree, and any other index sets flagOne and shows or
 * hides the detail rows.
 */
package camera.alerts;

import android.widget.CompoundButton;

/**
 * Listener for the switches of the notification config screen.
 */
public final class AlertSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final int index;
    public final NotificationConfigFragment fragment;

    public AlertSwitchListener(NotificationConfigFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        switch(index) {
            case 0: // push
                fragment.config.flagTwo = b;
                break;

            case 1: // email
                fragment.config.flagThree = b;
                break;

            // Any index other than 0 or 1 lands here; NotificationConfigFragment uses 2.
            default: // alert on / off
                fragment.setDetailsVisible(b);
                fragment.config.flagOne = b;
        }
    }
}
