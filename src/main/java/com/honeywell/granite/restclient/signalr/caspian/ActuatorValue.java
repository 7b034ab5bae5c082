/*
 * Read-only view of an actuator payload holding a valve status and the source of the command. Gson
 * fills the private fields by reflection, and the getters expose them.
 */
package com.honeywell.granite.restclient.signalr.caspian;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public final class ActuatorValue {
    @SerializedName(value = "ValveStatus")
    private String mValveStatus;

    @SerializedName(value = "CommandSource")
    private String mCommandSource;

    /**
     * The getter returns null when the JSON had no CommandSource key.
     */
    public final String getCommandSource() {
        return mCommandSource;
    }

    public final String getValveStatus() {
        return mValveStatus;
    }
}
