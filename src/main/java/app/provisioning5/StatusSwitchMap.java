/*
 * Holds a table from each DiyEvent constant's ordinal to a small case number, filled once when the
 * class loads.
 */
package app.provisioning5;

import app.registration2.DiyEvent;

/** Ordinal lookup table used when switching on {@link DiyEvent}. */
public abstract class StatusSwitchMap {
    /**
     * Sized to DiyEvent.values().length, so every ordinal is a valid index; a slot that is never
     * assigned keeps the default 0.
     */
    public static final int[] $SwitchMap$app$registration2$DiyEvent = new int[DiyEvent.values().length];

    static {
        // Each assignment has its own try block. If a named constant cannot be resolved, the
        // NoSuchFieldError leaves that slot at 0 and the remaining slots are still filled.
        try {
            // For example, if PinFailed has ordinal 3, slot 3 holds 1, so a lookup of PinFailed
            // yields case 1.
            $SwitchMap$app$registration2$DiyEvent[DiyEvent.PinFailed.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$registration2$DiyEvent[DiyEvent.PostServiceResolutionFailure.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$registration2$DiyEvent[DiyEvent.PostServiceDiscoverySuccess.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$registration2$DiyEvent[DiyEvent.PostServiceDiscoveryFailure.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$registration2$DiyEvent[DiyEvent.PostCreateDeviceAtLCCSuccess.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$registration2$DiyEvent[DiyEvent.PostRegistrationCommTaskID.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$registration2$DiyEvent[DiyEvent.PostRegistrationSuccess.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$registration2$DiyEvent[DiyEvent.PostDeviceRegistrationDenied.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$registration2$DiyEvent[DiyEvent.PostTelemetryFailure.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$registration2$DiyEvent[DiyEvent.PostCommTaskFailure.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$registration2$DiyEvent[DiyEvent.P2PconnectionError.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$registration2$DiyEvent[DiyEvent.CertificateValidationFailed.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$registration2$DiyEvent[DiyEvent.SocketConnectionClosed.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$registration2$DiyEvent[DiyEvent.PostRegistrationFailed.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$registration2$DiyEvent[DiyEvent.PostZallaTorFailure.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            // The numbers run from 1 to 16 with no repeats, one per listed constant, so each
            // listed event maps to its own case.
            $SwitchMap$app$registration2$DiyEvent[DiyEvent.PostDeviceAlreadyRegistered.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
    }
}
