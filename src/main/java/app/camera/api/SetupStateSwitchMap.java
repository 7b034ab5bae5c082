/*
 * Holds a case number from 1 to 15 for each SetupState, indexed by the constant's ordinal and
 * filled once when the class initializes.
 */
package app.camera.api;

public abstract class SetupStateSwitchMap {
    /**
     * The array is sized to the enum's constant count, and each of the fifteen constants gets a
     * distinct number. For example, DEVICE_NOT_FOUND (ordinal 0) maps to 2 and BLE_DISCONNECTED
     * (ordinal 4) maps to 1. The numbers follow the order of the assignments below, not
     * declaration order, and a slot never assigned stays 0.
     */
    public static final int[] $SwitchMap$camera$SetupState = new int[SetupState.values().length];

    static {
        // Each assignment is guarded on its own, so a NoSuchFieldError for one constant leaves
        // only that slot at 0 and stops neither the other assignments nor class initialization.
        try {
            $SwitchMap$camera$SetupState[SetupState.BLE_DISCONNECTED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$camera$SetupState[SetupState.DEVICE_NOT_FOUND.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$camera$SetupState[SetupState.DEVICE_PAIRING_FAILED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$camera$SetupState[SetupState.AES_FAILED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$camera$SetupState[SetupState.WIFI_CONNECTED_VERIFICATION_FAILED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$camera$SetupState[SetupState.WIFI_CONNECTION_TIMEOUT.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$camera$SetupState[SetupState.NO_INTERNET.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$camera$SetupState[SetupState.NO_NETWORK_FOUND.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$camera$SetupState[SetupState.WIFI_CONNECT_ERROR.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$camera$SetupState[SetupState.DEVICE_FOUND.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$camera$SetupState[SetupState.DEVICE_PAIRED.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$camera$SetupState[SetupState.AES_SUCCESS.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$camera$SetupState[SetupState.WIFI_LIST.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$camera$SetupState[SetupState.WIFI_CONNECTED.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$camera$SetupState[SetupState.SUCCESSFULLY_CHANGED.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
    }
}
