package app.setup;

import com.honeywell.granite.framework.diy.domain.network.ble.BleStatus2;

/**
 * Ordinal lookup table for DiyEventListener's switch over the BLE status of a leak detector being set
 * up: 1 Wi-Fi connected, 2 cloud connected, 3 and 4 the cloud state check passed or failed, 5 to 7 the cloud
 * connection, internet or link lost, 8 a wrong network password, 9 disconnected, 10 a Wi-Fi connection error.
 * Statuses not listed keep 0, which matches no case.
 */
public abstract class ConnectionStateSwitchMap
{
    public static final int[] bleStatusMap = new int[BleStatus2.values().length];

    static {
        try {
            bleStatusMap[BleStatus2.WifiConnected.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            bleStatusMap[BleStatus2.CloudConnected.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            bleStatusMap[BleStatus2.CloudConnectStateCheckingSuccess.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            bleStatusMap[BleStatus2.CloudConnectStateCheckingFailed.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            bleStatusMap[BleStatus2.CloudConnectionFailed.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            bleStatusMap[BleStatus2.CloudInternetConnectionFailed.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            bleStatusMap[BleStatus2.CloudDisconnected.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            bleStatusMap[BleStatus2.NetworkConnectPasswordInvalid.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            bleStatusMap[BleStatus2.DisConnected.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            bleStatusMap[BleStatus2.WifiConnectionError.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
    }
}
