/*
 * Holds fixed UUID constants, one per named value, for other code to refer to by name. The values
 * share the same trailing groups and differ only in the digits of the first group. They are built
 * once, when the class is initialised.
 */
package com.honeywell.granite.framework.diy.util;

import java.util.UUID;

public final class BleUuids {
    
    /**
     * Private so the class only holds constants and is never instantiated.
     */
    private BleUuids() {
    }

    /**
     * UUID.fromString throws IllegalArgumentException on a malformed string, which here would fail
     * class initialisation and leave every constant unusable.
     */
    public static final UUID UUID_SW = UUID.fromString("0000b801-0000-1000-8000-00805f9b34fb");
    /**
     * Callers share these instances, and UUIDs compare by value with equals, not by reference.
     */
    public static final UUID UUID_DEVICE_ID = UUID.fromString("0000b804-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_NETWORKS = UUID.fromString("0000b821-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_PUBLIC_KEY = UUID.fromString("0000b831-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_PHONE_NONCE = UUID.fromString("0000b832-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_DEVICE_NONCE = UUID.fromString("0000b833-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_DEVICE_PUBLIC_CERTIFICATE = UUID.fromString("0000b834-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_QR_VERIFICATION_STATE = UUID.fromString("0000b813-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_APP_CMD = UUID.fromString("0000b825-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_WIFI_STATE = UUID.fromString("0000b811-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_CLOUD_STATE = UUID.fromString("0000b812-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_APP_CMD_RESULT = UUID.fromString("0000b826-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_SSID = UUID.fromString("0000b822-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_SECURITY_TYPE = UUID.fromString("0000b824-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_PASSWORD = UUID.fromString("0000b823-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_DEVICE_PIN = UUID.fromString("0000b841-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_PHONE_PIN = UUID.fromString("0000b842-0000-1000-8000-00805f9b34fb");

}
