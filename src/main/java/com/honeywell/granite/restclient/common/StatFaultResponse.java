/*
 * Holds a device fault's status and alert text as plain strings.
 */
package com.honeywell.granite.restclient.common;

import com.google.gson.annotations.SerializedName;

public class StatFaultResponse{
    @SerializedName("status")
    public String status;

    @SerializedName("alert")
    public String alert;
}
