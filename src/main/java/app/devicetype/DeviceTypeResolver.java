/*
 * Translates device kinds into the app's DeviceType2 values and into the CardConfig entries of the
 * thermostat card's add-device list. getDeviceType maps the Z-Wave device enum. resolve picks a
 * name string and a picture from the type and variant strings. getDeviceTypeConfig instead asks
 * the thermostat CardHandler held in GeofenceCacheSingleton to build the entry from a
 * DiyDataStore.
 */
package app.devicetype;

import app.card.CardConfig;
import app.device.setup.StatType;
import app.device.setup.StatVariant;
import app.model.DeviceType2;
import cards.CardHandler;
import com.honeywell.android.lyric.R;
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
        // Needed because a switch on a null enum throws NullPointerException.
        if (zwaveType == null) {
            return DeviceType2.ZUnknown;
        }
        // Only these four Z-Wave kinds have their own types; every other kind lands in default.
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
     * The thermostat card's add-device entry for a device type (a Chil or Titan stat type name, or
     * the Storm sensor) and its variant: the string that names it, its picture, and the variant id.
     * A type that is no thermostat gives no entry.
     */
    public static CardConfig resolve(Object deviceType, int variantId, String variant) {
        // deviceType must be a String or null; any other object throws ClassCastException here.
        String type = (String) deviceType;
        if (type == null) {
            return null;
        }
        // The sensor is checked first, with case ignored, and the entry keeps the caller's
        // spelling of type.
        if (DeviceType2.M5_SENSOR.getDeviceTypeValue().equalsIgnoreCase(type)) {
            return new CardConfig(type, R.string.add_new_device_list_item_storm_sensor, CardType.Thermostat, variant,
                    R.drawable.ic_sensor_added, variantId);
        }
        // A type that is neither the sensor nor a known stat type gives null, so callers must
        // handle a missing entry.
        StatType statType = StatType.getStatType(type);
        if (statType == null) {
            return null;
        }
        // A null or unknown variant leaves statVariant null, which matches none of the comparisons
        // below, so Jasper gets its family entry and EVRILIX gets its retail entry.
        StatVariant statVariant = variant != null ? StatVariant.getStatVariant(variant) : null;
        int name;
        int image;
        switch (statType) {
            case Jasper:
                // Each Jasper variant has its own picture; T5 shares the generic Jasper name
                // string but not the family icon.
                if (statVariant == StatVariant.Jasper_T6R_Wireless) {
                    name = R.string.add_new_device_list_item_thermostat_jasper_wireless;
                    image = R.drawable.springboard_jasper_black_celsius_wireless;
                } else if (statVariant == StatVariant.Jasper_T5) {
                    name = R.string.add_new_device_list_item_thermostat_jasper;
                    image = R.drawable.springboard_jasper_black_fahrenheit;
                } else if (statVariant == StatVariant.Jasper_T6_Wired) {
                    name = R.string.add_new_device_list_item_thermostat_jasper_wired;
                    image = R.drawable.springboard_jasper_black_celsius;
                } else if (statVariant == StatVariant.Jasper_T6_Pro) {
                    name = R.string.add_new_device_list_item_thermostat_jasper_pro;
                    image = R.drawable.springboard_jasper_white_fahrenheit;
                } else {
                    // Reached for a missing or unrecognised Jasper variant.
                    name = R.string.add_new_device_list_item_thermostat_jasper;
                    image = R.drawable.ic_jasper_family_icon;
                }
                break;
            case BlackBeard:
                name = R.string.add_new_device_list_item_thermostat_blackbeard;
                image = R.drawable.springboard_blackbeard_black_celsius;
                break;
            case EVRILIX:
                // Only the trade variant gets the 7000 string and the trade picture; any other
                // variant is shown as retail.
                boolean trade = statVariant == StatVariant.EVRILIX_TRADE;
                name = trade ? R.string.add_new_device_list_item_evrilix_7000 : R.string.add_new_device_list_item_evrilix;
                image = trade ? R.drawable.ic_add_device_evrilix_trade : R.drawable.ic_add_device_evrilix_retail;
                break;
            case STORM:
                name = R.string.add_device_storm_title_7000_retro;
                image = R.drawable.ic_storm_add_device_retro;
                break;
            case HoneyBadger:
                name = R.string.add_new_device_list_item_thermostat_honeybadger;
                image = R.drawable.springboard_lyric_round;
                break;
            case FlyCatcher:
                name = R.string.add_new_device_list_item_thermostat_flycatcher;
                image = R.drawable.fly_diy_na_small_thermostat;
                break;
            case MANHATTAN:
                name = R.string.add_new_device_list_item_thermostat_manhattan;
                image = R.drawable.ic_jasper_family_icon;
                break;
            // Any stat type not listed above gets the generic tcc name with the Jasper family
            // icon.
            default:
                name = R.string.add_new_device_list_item_thermostat_tcc;
                image = R.drawable.ic_jasper_family_icon;
                break;
        }
        // variant and variantId are passed through unchanged, so variant may be null in the entry.
        return new CardConfig(type, name, CardType.Thermostat, variant, image, variantId);
    }

    /**
     * The thermostat card's add-device entry for a stat type and its variant; its id is the
     * string resource that names the device type.
     */
    public static CardConfig getDeviceTypeConfig(int kind, String statType, String variant) {
        // The cast requires the object stored under CardType.Thermostat to be a CardHandler.
        CardHandler handler = (CardHandler) GeofenceCacheSingleton.INSTANCE.get(CardType.Thermostat);
        // DiyDataStore takes statType, variant, then kind, which is a different order from this
        // method's parameters.
        return handler.getAddDeviceItem(new DiyDataStore(statType, variant, kind));
    }
}
