/*
 * Builds two int tables that turn an enum constant's ordinal into a small case number: 1 to 8 for
 * ConnectionEvent, and 1 to 4 for the listed PairingError constants. Each table is sized by
 * values().length so every ordinal has a slot, and constants that are not listed keep the default
 * 0. Both tables are filled once, in the static initializer, when the class is loaded.
 */
package app.setup;

import app.diy.setup.PairingError;

/** Ordinal lookup tables for switching on setup enums. */
public abstract class SwitchMaps
{
    /**
     * With the declaration order in ConnectionEvent, onBleDorviTix has ordinal 0 and maps to 1,
     * and onInternetFailed has ordinal 5 and maps to 6. The filled table therefore reads 1 through
     * 8 in order.
     */
    public static final int[] $SwitchMap$app$setup$ConnectionEvent = new int[ConnectionEvent.values().length];
    public static final int[] $SwitchMap$app$diy$setup$PairingError;

    static {
        // Each store sits in its own try. If a constant is absent from the enum at run time,
        // NoSuchFieldError leaves just that slot at 0 and the rest of the table still fills.
        try {
            $SwitchMap$app$setup$ConnectionEvent[ConnectionEvent.onBleDorviTix.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$setup$ConnectionEvent[ConnectionEvent.onBleNoDorviTix.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$setup$ConnectionEvent[ConnectionEvent.onNetworkUnavailable.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$setup$ConnectionEvent[ConnectionEvent.onDetectorConnectionLost.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$setup$ConnectionEvent[ConnectionEvent.onConnectToWifiFailAlert.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$setup$ConnectionEvent[ConnectionEvent.onInternetFailed.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$setup$ConnectionEvent[ConnectionEvent.onCloudDisconnected.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$setup$ConnectionEvent[ConnectionEvent.onCloudServerFailed.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        // This final field is assigned here, before its entries are stored. PairingError constants
        // used elsewhere, such as NA or DETECTOR_CONNECTION_LOST, are not listed and map to 0.
        $SwitchMap$app$diy$setup$PairingError = new int[PairingError.values().length];
        try {
            $SwitchMap$app$diy$setup$PairingError[PairingError.WifiConnectionFailure.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$diy$setup$PairingError[PairingError.PostCloudDisconnected.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$diy$setup$PairingError[PairingError.PostCloudConnectStateInternetFailed.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$diy$setup$PairingError[PairingError.PostCloudConnectStateCheckingFailed.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
