package com.honeywell.granite.framework.diy.domain.network.ble;

/**
 * Reports the BLE pairing outcome: paired, failed, disconnected or timed out.
 */
public interface BlePairingListener {
    void onPaired();

    void onPairingFailed();

    void onDisconnected();

    void onTimedOut();
}
