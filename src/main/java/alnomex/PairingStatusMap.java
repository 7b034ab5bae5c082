/*
 * Builds, once at class load, an array indexed by PairingError ordinal so that a switch can branch
 * on a plain int. The seven listed constants get 1 to 7, and any other constant keeps 0. Each
 * store has its own try, so a constant missing at run time (NoSuchFieldError) leaves only its own
 * slot at 0.
 */
package alnomex;

import app.diy.setup.PairingError;

// Lookup table from PairingError ordinals to switch case labels.
public abstract class PairingStatusMap {

    /**
     * Sized to the enum's run-time constant count, so every ordinal is a valid index.
     */
    public static final int[] $SwitchMap$app$diy$setup$PairingError = new int[PairingError.values().length];

    static {
        try {
            $SwitchMap$app$diy$setup$PairingError[PairingError.NoDevice.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$diy$setup$PairingError[PairingError.PairingFailed.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$diy$setup$PairingError[PairingError.CyveToTimeOut.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$diy$setup$PairingError[PairingError.Disconnected.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$diy$setup$PairingError[PairingError.NoSharedSecret.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$diy$setup$PairingError[PairingError.DETECTOR_CONNECTION_LOST.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$diy$setup$PairingError[PairingError.NoBLEWIFINetworkAvailable.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
    }
}
