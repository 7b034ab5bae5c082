/*
 * Status of a registration task: the task id, its state and any failure reason.
 */
package com.honeywell.granite.restclient.signalr.thermostat;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class RegistrationStatusNotification {

    @SerializedName(value = "commTaskID")
    public String mCommTaskId;

    @SerializedName(value = "commTaskState")
    public String mCommTaskState;

    /**
     * The failure reason is null when the JSON omits it.
     */
    @SerializedName(value = "failureReason")
    public String mFailureReason;
}
