/*
 * Builds three ordinal-indexed tables when the class loads; switches over NotificationType,
 * ProvisioningStep and BleStatus2 use them to turn a constant into a small case number. Each array
 * is sized by its enum's values().length, so every ordinal indexes within bounds. Case numbers run
 * from 1 in assignment order, not declaration order, and a constant that is not listed keeps the
 * default 0, which matches no case. Each store is wrapped in its own try, so one missing constant
 * does not stop the others.
 */
package app.provisioning2;

import com.honeywell.granite.framework.diy.domain.network.ble.BleStatus2;

import app.signalr4.NotificationType;

/**
 * Ordinal lookup tables used by switches over {@link NotificationType}, {@link ProvisioningStep}
 * and {@link BleStatus2}.
 */
public abstract class ProvisioningSwitchMaps {
    /**
     * Created in the field initializer, before the static block fills it, so the block can write
     * straight into it.
     */
    public static final int[] $SwitchMap$status$StatusType = new int[NotificationType.values().length];
    public static final int[] $SwitchMap$app$provisioning2$ProvisioningStep;
    public static final int[] $SwitchMap$com$honeywell$granite$framework$diy$domain$network$ble$BleConnectionState;

    static {
        // Catching NoSuchFieldError lets the table load even when a constant named here is absent
        // at run time; its slot then stays 0.
        try {
            // ordinal() is read at load, so reordering NotificationType keeps these case numbers
            // correct.
            $SwitchMap$status$StatusType[NotificationType.RegistrationStatus.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$status$StatusType[NotificationType.DataSyncStatus.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        // 27 of the 28 steps get a number below; only WIFI_WRITE_BAND (ordinal 2) is never
        // assigned and stays 0.
        $SwitchMap$app$provisioning2$ProvisioningStep = new int[ProvisioningStep.values().length];
        try {
            $SwitchMap$app$provisioning2$ProvisioningStep[ProvisioningStep.WIFI_READ_DEV_ID.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$provisioning2$ProvisioningStep[ProvisioningStep.WIFI_SET_PROV.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            // Numbers follow the order of assignment: WIFI_CONN_TO has ordinal 3 and gets 3, while
            // CONNECT_TO_CLOUD_SUCCESS, ordinal 9, gets 5 a few lines down.
            $SwitchMap$app$provisioning2$ProvisioningStep[ProvisioningStep.WIFI_CONN_TO.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$provisioning2$ProvisioningStep[ProvisioningStep.WIFI_CONNECTED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$provisioning2$ProvisioningStep[ProvisioningStep.CONNECT_TO_CLOUD_SUCCESS.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$provisioning2$ProvisioningStep[ProvisioningStep.REGISTER_API_OK.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$provisioning2$ProvisioningStep[ProvisioningStep.DEVICE_ALREADY_ADDED_WITH_SAME_USER.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$provisioning2$ProvisioningStep[ProvisioningStep.DEVICE_ALREADY_ADDED_WITH_SAME_USER_DIFF_LOC.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$provisioning2$ProvisioningStep[ProvisioningStep.DEVICE_ALREADY_REGISTERED.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$provisioning2$ProvisioningStep[ProvisioningStep.BLE_ERROR.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$provisioning2$ProvisioningStep[ProvisioningStep.NETWORK_ERROR.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$provisioning2$ProvisioningStep[ProvisioningStep.ENCRYPTION_ERROR.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            // UNKNOWN_WIFI, ordinal 7, is given 13 here, after the error steps, showing the
            // numbers need not track ordinals.
            $SwitchMap$app$provisioning2$ProvisioningStep[ProvisioningStep.UNKNOWN_WIFI.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$provisioning2$ProvisioningStep[ProvisioningStep.DEVICE_TIMEOUT.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$provisioning2$ProvisioningStep[ProvisioningStep.NO_INTERNET.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$provisioning2$ProvisioningStep[ProvisioningStep.CONNECT_TO_CLOUD_FAILED.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$provisioning2$ProvisioningStep[ProvisioningStep.COMM_TASK_FAILED.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$provisioning2$ProvisioningStep[ProvisioningStep.DIY_FAILED.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$provisioning2$ProvisioningStep[ProvisioningStep.PROVISIONING_SERVER_CONNECTED.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$provisioning2$ProvisioningStep[ProvisioningStep.PROVISIONING_FAILED.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$provisioning2$ProvisioningStep[ProvisioningStep.DEVICE_ADDED.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$provisioning2$ProvisioningStep[ProvisioningStep.DEVICE_NOT_PRESENT_IN_CHIL.ordinal()] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$provisioning2$ProvisioningStep[ProvisioningStep.DIY_SUCCESS.ordinal()] = 23;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$provisioning2$ProvisioningStep[ProvisioningStep.COMM_TASK_SUCCESS.ordinal()] = 24;
        } catch (NoSuchFieldError e) {}
        try {
            // The two BLE polling steps are swapped: POLL_BLE_PROV_STATE, ordinal 26, gets 25, and
            // POLL_BLE_WIFI_STATE, ordinal 25, gets 26.
            $SwitchMap$app$provisioning2$ProvisioningStep[ProvisioningStep.POLL_BLE_PROV_STATE.ordinal()] = 25;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$provisioning2$ProvisioningStep[ProvisioningStep.POLL_BLE_WIFI_STATE.ordinal()] = 26;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$provisioning2$ProvisioningStep[ProvisioningStep.POLL_COMM_TASK.ordinal()] = 27;
        } catch (NoSuchFieldError e) {}
        // Only DisConnected (1) and Timeout (2) are mapped; every other BleStatus2 constant reads
        // 0.
        $SwitchMap$com$honeywell$granite$framework$diy$domain$network$ble$BleConnectionState = new int[BleStatus2.values().length];
        try {
            $SwitchMap$com$honeywell$granite$framework$diy$domain$network$ble$BleConnectionState[BleStatus2.DisConnected.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$honeywell$granite$framework$diy$domain$network$ble$BleConnectionState[BleStatus2.Timeout.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
