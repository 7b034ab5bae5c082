/*
 * Outcomes of PIN checks and socket setup, passed by name through a scheduler and mapped back to
 * listener calls.
 */
package com.honeywell.granite.framework.diy.common.connect_to_device.domain;

public enum CallbackType {
    INVALID_PIN,
    PIN_VALIDITY_CONNECTION_CLOSED,
    SOCKET_CONNECTION_FAILED,
    SOCKET_ERROR,
    CONFIG_INITIALIZATION_SUCCESS,
    VALID_PIN
}
