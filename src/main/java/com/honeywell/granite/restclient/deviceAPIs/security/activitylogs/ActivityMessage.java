package com.honeywell.granite.restclient.deviceAPIs.security.activitylogs;

import x8.c_2;

public class ActivityMessage
{
    @c_2("RPN")
    public String RPN;
    @c_2("alarmType")
    public String alarmType;
    @c_2("clipId")
    public String clipId;
    @c_2("knownPersons")
    public String[] knownPersons;
    @c_2("locationName")
    public String locationName;
    @c_2("subDeviceClass")
    public String subDeviceClass;
    @c_2("subDeviceName")
    public String subDeviceName;
    @c_2("subDeviceType")
    public String subDeviceType;
    /**
     * unknownPersonCount is a primitive int, never null, defaulting to 0; knownPersons may be
     * null.
     */
    @c_2("unknownPersonCount")
    public          int unknownPersonCount;
    @c_2("userName")
    public String userName;
}
