package common;

import alerts3.WldAlertsPresenter;
import app.geo.ComponentHost;
import app.model.LocationManager2;
import app.model.LocationModel;
import app.thermostat2.ThermostatApi;
import renmevex.DismissListener;
import wld.DeviceRegistry;
import wld.WldDevice;

/**
 * Commands sent to one water leak detector.
 */
public final class WldCommands {

    private WldCommands() {
    }

    /**
     * Asks the detector to mute (true) or unmute (false) its buzzer, in the same way as the alerts
     * screen's siren toggle: a hub settings PUT with only buzzerMuted set. The presenter reports
     * the outcome to the listener (its kind picks the screen whose mute button it updates). The
     * device's location is used when known, else the selected location.
     */
    public static WldAlertsPresenter setMuteState(String deviceId, boolean muted, DismissListener listener) {
        WldAlertsPresenter presenter = new WldAlertsPresenter();
        presenter.muteCallback = listener;
        presenter.muted = muted;
        ComponentHost settings = new ComponentHost(0);
        settings.extraRef = Boolean.valueOf(muted);
        WldDevice device = (WldDevice) DeviceRegistry.instance.getDevice(deviceId);
        LocationModel location = device != null && device.category != null
                ? device.category : LocationManager2.INSTANCE.getSelectedLocation();
        new ThermostatApi(2).putWldSettings(location.locationId, deviceId, settings, presenter);
        return presenter;
    }
}
