package core;

import com.solnetro.granite.restclient.titan.devices.response.wld.WldDeviceResponse;

import alerts3.WldAlertsPresenter;
import app.card.SortableCard;
import wld.DeviceRegistry;
import wld.WldDevice;

/**
 * Helpers of the water leak detector card handler: the percent text of alert values, and the step that turns a
 * device card into the registered WldDevice.
 */
public final class Preconditions {

    private Preconditions() {
    }

    /** A percentage rounded to a whole number, e.g. 45.6 gives "46%". */
    public static String formatPercent(float value) {
        return Math.round(value) + "%";
    }

    /**
     * The card as a WldDevice (a plain card is copied into a new one), filled from its cloud response and kept in
     * the detector registry. A detector whose response shows it is not yet activated is not registered: the
     * result is then null.
     */
    public static WldDevice normalize(SortableCard card) {
        if (card == null) {
            return null;
        }
        WldDevice device;
        if (card instanceof WldDevice) {
            device = (WldDevice) card;
        } else {
            device = new WldDevice();
            device.card = card.card;
            device.deviceType = card.deviceType;
            device.payload = card.payload;
            device.deviceId = card.deviceId;
            device.name = card.name;
            device.category = card.category;
            device.visible = card.visible;
            device.active = card.active;
            device.config = card.config;
            device.subtitle = card.subtitle;
            device.description = card.description;
        }
        if (device.payload instanceof WldDeviceResponse) {
            device = WldAlertsPresenter.Companion.updateDeviceFromResponse(device, (WldDeviceResponse) device.payload);
            if (device == null) {
                return null;
            }
        }
        DeviceRegistry.instance.addItem(device);
        return device;
    }
}
