/*
 * Fan switch payload giving a position string and a numeric speed.
 */
package com.honeywell.granite.restclient.signalr.thermostat;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class FanSwitchNotification {

    @SerializedName(value = "Position")
    public String mPosition;

    /**
     * The speed is boxed, so a missing key gives null rather than 0.
     */
    @SerializedName(value = "Speed")
    public Integer mSpeed;
}
