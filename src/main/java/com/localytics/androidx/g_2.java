package com.localytics.androidx;

import java.util.HashMap;

/**
 * The arguments of a call over the BLE plugin's channel, as a map: a transaction's id alone, or
 * (kind 1) the device, service and characteristic that a monitored characteristic belongs to, with
 * the transaction id. Also a plain map for the callers that fill it themselves.
 */
public final class g_2 extends HashMap<Object, Object> {
    public g_2() {
    }

    public g_2(String transactionId) {
        put("transactionId", transactionId);
    }

    public g_2(int kind, String deviceId, String serviceUuid, String characteristicUuid, String transactionId) {
        if (kind != 1) {
            throw new IllegalArgumentException("No characteristic call of kind " + kind);
        }
        put("deviceIdentifier", deviceId);
        put("serviceUuid", serviceUuid);
        put("characteristicUuid", characteristicUuid);
        put("transactionId", transactionId);
    }
}
