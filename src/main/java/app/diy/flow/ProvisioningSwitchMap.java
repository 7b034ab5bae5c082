/*
 * Fills two static tables indexed by enum ordinal. One gives four DiyEvent failure constants the
 * numbers 1 to 4. The other gives all eight DiscoveryEvent constants the numbers 1 to 8, in an
 * order that differs from their declaration order. Any DiyEvent slot not listed stays 0.
 */
package app.diy.flow;

import app.registration2.DiyEvent;

// Ordinal lookup tables for switches over DiyEvent and DiscoveryEvent.
public abstract class ProvisioningSwitchMap {
    /**
     * Sized from DiyEvent.values() when the class loads, so there is one slot per constant present
     * at runtime.
     */
    public static final int[] $SwitchMap$registration$DiyEvent = new int[DiyEvent.values().length];
    public static final int[] $SwitchMap$flow$DiscoveryEvent;

    static {
        // Each assignment sits in its own try, so a constant missing at runtime raises
        // NoSuchFieldError and skips only its own entry.
        try {
            $SwitchMap$registration$DiyEvent[DiyEvent.PostServiceResolutionFailure.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$registration$DiyEvent[DiyEvent.PostServiceDiscoveryFailure.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$registration$DiyEvent[DiyEvent.SocketConnectionClosed.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$registration$DiyEvent[DiyEvent.CertificateValidationFailed.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        // This final field is assigned here in the static block rather than at its declaration,
        // after the first table is filled.
        $SwitchMap$flow$DiscoveryEvent = new int[DiscoveryEvent.values().length];
        try {
            // For example, CERTIFICATE_VALIDATION_FAILED, declared last at ordinal 7, gets 4,
            // while DEVICE_FOUND at ordinal 3 gets 5.
            $SwitchMap$flow$DiscoveryEvent[DiscoveryEvent.CONNECTED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$flow$DiscoveryEvent[DiscoveryEvent.SERVICE_DISCOVERY_ERROR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$flow$DiscoveryEvent[DiscoveryEvent.SERVICE_RESOLUTION_ERROR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$flow$DiscoveryEvent[DiscoveryEvent.CERTIFICATE_VALIDATION_FAILED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$flow$DiscoveryEvent[DiscoveryEvent.DEVICE_FOUND.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$flow$DiscoveryEvent[DiscoveryEvent.DEVICE_NOT_FOUND.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$flow$DiscoveryEvent[DiscoveryEvent.MULTIPLE_DEVICE_FOUND.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$flow$DiscoveryEvent[DiscoveryEvent.SINGLE_DEVICE_FOUND.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
    }
}
