/*
 * Extra details of an alert: its subtype, trigger type, start and end times and a user name, all
 * kept as unparsed strings.
 */
package com.honeywell.granite.restclient.common;

import com.google.gson.annotations.SerializedName;

public class Properties {
    @SerializedName("alertSubType")
    public String alertSubType;
    @SerializedName("alertTriggerType")
    public String alertTriggerType;
    @SerializedName("endTime")
    public String endTime;
    @SerializedName("startTime")
    public String startTime;
    @SerializedName("userName")
    public String userName;
}
