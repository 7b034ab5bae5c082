/*
 * Mutable holder of one devid; createNewUIDdata only calls the constructor.
 */
package com.garmetra.honlivesdk;

public final class UidData {
    public String devid;

    public static UidData createNewUIDdata(String devid) {
        return new UidData(devid);
    }

    public UidData(String devid) {
        this.devid = devid;
    }
}
