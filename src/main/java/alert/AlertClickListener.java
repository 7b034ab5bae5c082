package alert;

import android.content.Intent;
import android.view.View;

import alerts3.WldAlertsPresenter;

import app.alerts2.AlarmType;
import app.devicesettings.TroubleshootFragment;
import app.geo.ComponentHost;
import app.model.DeviceType2;
import app.model.LocationManager2;
import app.model.LocationModel;
import app.thermostat2.ThermostatApi;
import app.wld.settings.WldTroubleshootFragment;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.wldsolution.presentation.activity.WLDAlertsActivity;
import com.solnetro.granite.wldsolution.wld.presentation.activity.SettingsActivity;

import wld.DeviceAlert;
import wld.WldDevice;

/**
 * Click listener of the WLD alert screen, told apart by action: WLDAlertsActivity.DEFAULT_RESULT
 * (0) for the dismiss button, 1 for the offline help text and 2 for the settings action view.
 */
public final class AlertClickListener implements View.OnClickListener {
    public final WLDAlertsActivity activity;
    public final int action;

    public AlertClickListener(WLDAlertsActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        WldDevice device = activity.device;
        switch (action) {
            case WLDAlertsActivity.DEFAULT_RESULT: {
                // The button carries the alert it was set up for. For a water leak it toggles the
                // siren; any other alert is dismissed by closing the screen.
                Object tag = activity.dismissButton.getTag();
                if (tag instanceof DeviceAlert && ((DeviceAlert) tag).type == AlarmType.WATER_LEAK) {
                    toggleSiren(device);
                } else {
                    activity.setResult(WLDAlertsActivity.DEFAULT_RESULT);
                    activity.finish();
                }
                return;
            }
            case 1: {
                // The offline help opens the troubleshooting tips in the detail pane; back closes
                // it and hides the pane again.
                activity.findViewById(R.id.activity_detail_container).setVisibility(View.VISIBLE);
                if (DeviceType2.WLD.equals(device.deviceType)) {
                    activity.updateDetailPane(new WldTroubleshootFragment(String.valueOf(device.variantType)));
                } else {
                    activity.updateDetailPane(new TroubleshootFragment());
                }
                return;
            }
            default: {
                // The same screen that the settings menu item opens.
                Intent intent = new Intent(activity, SettingsActivity.class);
                intent.putExtra("DEVICE_ID", device.deviceId);
                activity.startActivity(intent);
                return;
            }
        }
    }

    /**
     * Asks for the opposite of the device's muted flag. The presenter reports back through the
     * screen's dismissListener, which re-enables the button and sets its label; the flag itself
     * is left to the next device update.
     */
    private void toggleSiren(WldDevice device) {
        boolean mute = !device.muted;
        if (activity.activeTask != null) {
            activity.activeTask.reset();
        }
        WldAlertsPresenter presenter = new WldAlertsPresenter();
        presenter.muteCallback = activity.dismissListener;
        presenter.muted = mute;
        activity.activeTask = presenter;
        activity.dismissButton.setEnabled(false);

        ComponentHost settings = new ComponentHost(0);
        settings.extraRef = Boolean.valueOf(mute);
        LocationModel location = device.category != null
                ? device.category : LocationManager2.INSTANCE.getSelectedLocation();
        new ThermostatApi(2).putWldSettings(location.locationId, device.deviceId, settings, presenter);
    }
}
