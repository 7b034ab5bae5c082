/*
 * Message body of an activity log entry: alarm type, clip id, location, sub-device details, the
 * user name and the people seen.
 */
package com.honeywell.granite.restclient.deviceAPIs.security.activitylogs;

import com.google.gson.annotations.SerializedName;

public class ActivityMessage
{
    @SerializedName("RPN")
    public String RPN;
    @SerializedName("alarmType")
    public String alarmType;
    @SerializedName("clipId")
    public String clipId;
    /**
     * knownPersons is an array that is null when absent, while unknownPersonCount is an int that
     * reads as 0 when absent.
     */
    @SerializedName("knownPersons")
    public String[] knownPersons;
    @SerializedName("locationName")
    public String locationName;
    @SerializedName("subDeviceClass")
    public String subDeviceClass;
    @SerializedName("subDeviceName")
    public String subDeviceName;
    @SerializedName("subDeviceType")
    public String subDeviceType;
    @SerializedName("unknownPersonCount")
    public          int unknownPersonCount;
    @SerializedName("userName")
    public String userName;
}
