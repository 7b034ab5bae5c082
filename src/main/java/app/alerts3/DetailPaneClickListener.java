/*
 * Opens one of two alert-settings screens in the hosting activity's detail pane when clicked,
 * handing the new fragment the device id held by AlertSettingsFragment.
 */
package app.alerts3;

import android.os.Bundle;
import android.view.View;

import com.honeywell.granite.framework.presentation.activity.BaseActivity;

public final class DetailPaneClickListener implements View.OnClickListener {
    public final int kind;
    public final AlertSettingsFragment owner;

    @Override
    public final void onClick(View view) {
        // Kind 0 opens the humidity alerts screen; every other kind opens the temperature alerts
        // screen.
        switch (kind) {
            case 0: {
                BaseActivity activity = (BaseActivity) owner.getActivity();
                String deviceId = owner.deviceId;
                HumidityAlertFragment fragment = new HumidityAlertFragment();
                Bundle bundle = new Bundle();
                // The key must match the one both alert fragments read in onCreate; under any
                // other key Bundle.getString gives them a null id.
                bundle.putString("Device_Id", deviceId);
                fragment.setArguments(bundle);
                activity.updateDetailPane(fragment);
                return;
            }
            default: {
                BaseActivity activity = (BaseActivity) owner.getActivity();
                String deviceId = owner.deviceId;
                TemperatureAlertFragment fragment = new TemperatureAlertFragment();
                Bundle bundle = new Bundle();
                bundle.putString("Device_Id", deviceId);
                fragment.setArguments(bundle);
                activity.updateDetailPane(fragment);
                return;
            }
        }
    }

    public DetailPaneClickListener(AlertSettingsFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
}
