/*
 * Gson model of a key fob's live state: battery, enrollment, signal strength, owning user id and
 * how its keys map to commands.
 */
package com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.keyfob;

import com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.DeviceBatteryResponse;

import java.util.List;

import com.google.gson.annotations.SerializedName;
public class KeyfobStateResponse {

    @SerializedName("batteryState")
    private DeviceBatteryResponse batteryState;

    /**
     * Primitive flags and ints default to false and 0 when Gson finds no matching key. An absent
     * value therefore can't be told apart from a real false or zero.
     */
    @SerializedName("isEnrolled")
    private boolean isEnrolled;

    @SerializedName("keyCommandMapping")
    private List<keyCommandMappingResponse> keyCommandMapping;

    @SerializedName("signalStrength")
    private int signalStrength;

    @SerializedName("userId")
    private int userId;

    public final DeviceBatteryResponse getBatteryState() {
        return this.batteryState;
    }

    public final boolean isEnrolled() {
        return this.isEnrolled;
    }

    /**
     * Returns a raw List whose elements are keyCommandMappingResponse objects, so callers must
     * cast. It is null when the JSON omits the key.
     */
    public final List getKeyCommandMapping() {
        return this.keyCommandMapping;
    }

    public final int getSignalStrength() {
        return this.signalStrength;
    }

    public final int getUserId() {
        return this.userId;
    }

}
