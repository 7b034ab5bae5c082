/*
 * Gives each card type two identifier strings, a plain value and a dotted Titan name. One shared
 * map resolves either string back to its constant, and getValue with a device type picks which
 * string to use.
 */
package com.honeywell.granite.basecard;

import app.model.DeviceType2;
import java.util.HashMap;
import java.util.Map;

import logging.Logger;

public enum CardType {
    Security("DeviceGateway", "homes.dc.securitypanel"),
    Thermostat("Thermostat", "homes.dc.thermostat"),
    LeakDetector("LeakDetector", "homes.dc.leakdetector"),
    Camera("Camera", "homes.dc.camera"),
    DoorBell("DoorBell", "homes.dc.videodoorbell"),
    Caspian("Sensor", "homes.dc.sensor");
    
    /**
     * Room for twice the constant count at load factor 1.0 holds both keys of every constant, 12
     * entries, without rehashing.
     */
    private static final Map<String, CardType> mCardTypeMap = new HashMap<>(values().length * 2, 1.0f);
    private String mValue;
    String mTitanType;

    public String getValue() {
        return mValue;
    }

    public String getValue(DeviceType2 deviceType) {
        // The dotted Titan string is used only when DeviceType2 reports the device as
        // Titan-supported.
        return DeviceType2.isTitanSupportedDevice(deviceType) ? mTitanType : mValue;
    }

    public String getChilValue() {
        return mValue;
    }

    public String getTitanValue() {
        return mTitanType;
    }

    static {
        // The static block runs after the enum constants are built, so values() is complete. All
        // 12 strings differ, so no entry overwrites another.
        for (CardType cardType : values()) {
            mCardTypeMap.put(cardType.getChilValue(), cardType);
            mCardTypeMap.put(cardType.getTitanValue(), cardType);
        }
    }

    private CardType(String value, String titanType) {
        this.mValue = value;
        this.mTitanType = titanType;
    }

    /**
     * Either form resolves, so "Thermostat" and "homes.dc.thermostat" both give Thermostat. An
     * unknown string, or null, logs an error and returns null.
     */
    public static CardType getCardType(String value) {
        if (mCardTypeMap.containsKey(value)) {
            return mCardTypeMap.get(value);
        }
        Logger.log("ERROR", "Card type not supported.!!");
        return null;
    }
}
