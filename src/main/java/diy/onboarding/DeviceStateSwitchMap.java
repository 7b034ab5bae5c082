/*
 * Builds two static lookup tables that turn enum ordinals into small case numbers. The first is
 * sized and indexed by DasErrorType and numbers DAS_NoDevice through DAS_Disconnected. The second
 * is sized and indexed by DeviceWakeReason and numbers HardwareConnection and PowerUp.
 */
package diy.onboarding;

import app.ble.event.DeviceWakeReason;

import device.switchmap.DasErrorType;

/**
 * Ordinal-to-case tables for DasPairingState (cases 1 to 4) and the DAS setup step, DeviceWakeReason (cases 1 to 2).
 * States that are not listed map to 0.
 */
public abstract class DeviceStateSwitchMap {
    /**
     * Sized from DasErrorType.values() when the field is initialized, so the array exists before
     * the static block fills it.
     */
    public static final int[] $SwitchMap$device$switchmap$DasPairingState = new int[DasErrorType.values().length];
    public static final int[] $SwitchMap$dassetup$DasSetupStep;

    static {
        // Each entry has its own NoSuchFieldError catch, so a constant missing at run time leaves
        // only that slot at 0 and the other entries still get their numbers.
        try {
            $SwitchMap$device$switchmap$DasPairingState[DasErrorType.DAS_NoDevice.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {}
        try {
            $SwitchMap$device$switchmap$DasPairingState[DasErrorType.DAS_PairingFailed.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {}
        try {
            $SwitchMap$device$switchmap$DasPairingState[DasErrorType.DAS_CyveToTimeOut.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {}
        try {
            $SwitchMap$device$switchmap$DasPairingState[DasErrorType.DAS_Disconnected.ordinal()] = 4;
        } catch (NoSuchFieldError unused4) {}
        // Created inside the block after the first table is filled, with its length taken from
        // DeviceWakeReason.
        $SwitchMap$dassetup$DasSetupStep = new int[DeviceWakeReason.values().length];
        try {
            $SwitchMap$dassetup$DasSetupStep[DeviceWakeReason.HardwareConnection.ordinal()] = 1;
        } catch (NoSuchFieldError unused5) {}
        try {
            $SwitchMap$dassetup$DasSetupStep[DeviceWakeReason.PowerUp.ordinal()] = 2;
        } catch (NoSuchFieldError unused6) {}
    }
}
