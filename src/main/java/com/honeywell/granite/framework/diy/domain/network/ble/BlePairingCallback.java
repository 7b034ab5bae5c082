package com.honeywell.granite.framework.diy.domain.network.ble;

/**
 * enum to handle call backs to pairing listener
 */
public enum BlePairingCallback {
    /**
     * Names are scheduler keys parsed back with valueOf; keep them matching
     * onHandlerUtilitComplete.
     */
    PAIRED,
    PAIRING_FAILED,
    TIMEOUT,
    DISCONNECTED
}
