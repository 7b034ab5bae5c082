/*
 * Mode change payload carrying the system switch as a raw string and the heat/cool mode as an
 * enum.
 */
package com.honeywell.granite.restclient.signalr.thermostat;

import com.google.gson.annotations.SerializedName;

import app.model3.SystemMode;

@SuppressWarnings({"unused", "WeakerAccess"})
public class SetModeNotification {

    @SerializedName(value = "SystemSwitch")
    public String mSystemSwitch;

    // An unrecognised mode value leaves this field null.
    @SerializedName(value = "HeatCoolMode")
    public SystemMode mHeatCoolMode;
}
