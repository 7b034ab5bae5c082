package diy.ble2;

import app.bluetooth.BleDeviceInfo;
import logging.Logger2;
import app.model.DeviceType2;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.domain.network.ble.BleErrorType;
import com.honeywell.granite.framework.diy.domain.network.ble.BleStatus2;
import com.honeywell.granite.framework.diy.domain.network.ble.BleWifiProvisioner;
import com.honeywell.granite.restclient.titan.diy.request.CreateDeviceCustominfoRequest;

import java.util.Objects;

/*
    This class handle all the states related to ble
 */
public abstract class BleDiyState {

    /**
     * All fields are static, so every caller shares them and they keep their values until
     * reassigned or reset.
     */
    public static String lastMessage;
    public static boolean isConnected = false;
    public static boolean isPaired = false;
    public static boolean isScanning = false;
    public static String deviceVariantType;
    public static String deviceName;

    public static BleDeviceInfo deviceInfo;
    public static BleStatus2 bleState;
    public static BleErrorType connectionType = BleErrorType.NA;
    public static BleMode bleMode = BleMode.BLE;
    public static BleWifiProvisioner diyBleNetworkLogic;

    /**
     * Creates the provisioner for WLD3 on first use; later calls return the same instance until
     * the field is reassigned.
     */
    public static BleWifiProvisioner getDiyBleNetworkLogic() {
        if (diyBleNetworkLogic == null) {
            Logger2.debug("getDiyBleNetworkLogic new instance");
            diyBleNetworkLogic = new BleWifiProvisioner(DeviceType2.WLD3);
        }
        return diyBleNetworkLogic;
    }

    /**
     * Only an exact match of the trade variant id picks the trade title; null or any other value
     * gives the retail title.
     */
    public static int getVariantTitleResId() {
        return Objects.equals(deviceVariantType, "homes.dv.l1smartwatersensortrade") ?
                R.string.add_new_device_list_item_wld3_trade :
                R.string.add_new_device_list_item_wld3_retail;
    }

    /**
     * Strips one pair of surrounding double quotes, e.g. "\"Home\"" becomes "Home"; other input is
     * returned unchanged.
     */
    public static String stripQuotes(String buf) {
        if (buf.startsWith("\"") && buf.endsWith("\"")) {
            String substring = buf.substring(1, buf.length() - 1);
            return substring;
        }
        return buf;
    }

    /**
     * Without advertised extra data, or with a code other than 01 or 00, this returns the stored
     * deviceVariantType.
     */
    public static String getDeviceVariantType() {
        String buf = deviceInfo != null ? deviceInfo.extra : null;
        if (buf != null && buf.length() != 0) {
            // characters 3..4 of the advertised data encode the retail/trade variant
            String substring = buf.substring(3, 5);

            return Objects.equals(substring, "01") ? "homes.dv.l1smartwatersensorretail" :
                    Objects.equals(substring, "00") ? "homes.dv.l1smartwatersensortrade" :
                            deviceVariantType;
        } else {
            return deviceVariantType;
        }
    }

    /**
     * The details of the WLD3 found over BLE for its cloud registration: the name and address it
     * advertised as the onboard device's name and id. Null when no device was found.
     */
    public static CreateDeviceCustominfoRequest deviceDetails() {
        return deviceInfo == null ? null : new CreateDeviceCustominfoRequest(deviceInfo.name, deviceInfo.address);
    }

    /**
     * Resets only status, error type and mode; the flags, device info and provisioner keep their
     * values.
     */
    public static void resetWld3Data() {
        Logger2.debug("resetData for wld3");
        bleState = BleStatus2.NA;
        connectionType = BleErrorType.NA;
        bleMode = BleMode.BLE;
    }

    /**
     * Clears the whole BLE state: status, error type and mode as resetWld3Data does, plus the
     * flags, the device details, the last message and the provisioner.
     */
    public static void reset() {
        resetWld3Data();
        lastMessage = null;
        isConnected = false;
        isPaired = false;
        isScanning = false;
        deviceVariantType = null;
        deviceName = null;
        deviceInfo = null;
        diyBleNetworkLogic = null;
    }

}
