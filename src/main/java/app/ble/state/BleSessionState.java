/*
 * Keeps one process-wide set of static fields for a BLE setup session. These include the current
 * error step, connection mode, network status, device address, connection info, progress flags, a
 * retry count and a lazily created provisioner. resetState restores only the status, step, mode
 * and setupComplete. It leaves the address, connection info, loading, registering, retryCount and
 * the cached provisioner as they are.
 */
package app.ble.state;

import app.bluetooth.BleDeviceInfo;
import logging.Logger2;
import app.model.DeviceType2;

import com.honeywell.granite.framework.diy.domain.network.ble.BleErrorType;
import com.honeywell.granite.framework.diy.domain.network.ble.BleStatus2;
import com.honeywell.granite.framework.diy.domain.network.ble.BleWifiProvisioner;

public abstract class BleSessionState {

    public static BleErrorType bleStep = BleErrorType.NA;


    public static ConnectionMode connectionMode = ConnectionMode.BLE;


    public static BleStatus2 networkStatus;

    // Cached instance, created on first use by getBleNetworkLogic().
    public static BleWifiProvisioner bleNetworkLogic;


    public static String deviceAddress;

    public static BleDeviceInfo connectionInfo;

    public static boolean setupComplete;
    public static boolean loading;
    public static boolean registering;

    public static int retryCount;
    /**
     * Creates a BleWifiProvisioner for DeviceType2.CASPIAN on the first call and returns that same
     * cached instance on every later call.
     */
    public static BleWifiProvisioner getBleNetworkLogic() {
        if (bleNetworkLogic == null) {
            Logger2.info("getDiyBleNetworkLogic new instance");
            bleNetworkLogic = new BleWifiProvisioner(DeviceType2.CASPIAN);
        }

        BleWifiProvisioner caspianProvisioner = bleNetworkLogic;
        if (caspianProvisioner != null) {
            return caspianProvisioner;
        } else {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mDiyBleNetworkLogic");
            throw null;
        }
    }

    /**
     * Removes one pair of surrounding double quotes only when the text both starts and ends with
     * one. For example, "\"home\"" becomes home. A lone "\"" is returned unchanged because its
     * length is not above 1.
     */
    public static String stripQuotes(String str) {
        if (kotlin.text.StringsKt.startsWith(str, "\"", false)) {
            if (str.length() > 1 && kotlin.text.StringsKt.endsWith(str, "\"", false)) {
                str = str.substring(1, str.length() - 1);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(str, "this as java.lang.String\u2026ing(startIndex, endIndex)");
            }
        }
        return str;
    }


    public static boolean isBleMode() {
        return connectionMode == ConnectionMode.BLE;
    }


    public static void resetState() {
        Logger2.info("resetData");
        networkStatus = BleStatus2.NA;
        bleStep = BleErrorType.NA;
        connectionMode = ConnectionMode.BLE;
        setupComplete = false;
    }
}
