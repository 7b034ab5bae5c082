package app.devicetype;

import app.card.CardConfig;
import app.model.DeviceType2;
import cards.CardHandler;
import com.honeywell.granite.basecard.CardType;
import com.honeywell.granite.services.model.GeofenceCacheSingleton;
import diydata.DiyDataStore;

/**
 * Maps the kind of a Z-Wave device, as the panel reports it, to the app's device type.
 */
public final class DeviceTypeResolver {

    private DeviceTypeResolver() {
    }

    /** A null, unknown or default kind gives ZUnknown. */
    public static DeviceType2 getDeviceType(app.device2.DeviceType2 zwaveType) {
        if (zwaveType == null) {
            return DeviceType2.ZUnknown;
        }
        switch (zwaveType) {
            case Switch:
                return DeviceType2.ZSwitch;
            case Lock:
                return DeviceType2.ZLock;
            case Thermostat:
                return DeviceType2.ZThermostat;
            case Controller:
                return DeviceType2.ZController;
            default:
                return DeviceType2.ZUnknown;
        }
    }

    /**
     * The thermostat card's add-device entry for a stat type and its variant; its id is the
     * string resource that names the device type.
     */
    public static CardConfig getDeviceTypeConfig(int kind, String statType, String variant) {
        CardHandler handler = (CardHandler) GeofenceCacheSingleton.INSTANCE.get(CardType.Thermostat);
        return handler.getAddDeviceItem(new DiyDataStore(statType, variant, kind));
    }
}
