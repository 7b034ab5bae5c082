package com.honeywell.granite.restclient.common;

import x8.c_2;

/**
 * Alert details. Start and end times are kept as plain strings.
 */
public class Properties {
    @c_2("alertSubType")
    public String alertSubType;
    @c_2("alertTriggerType")
    public String alertTriggerType;
    @c_2("endTime")
    public String endTime;
    @c_2("startTime")
    public String startTime;
    @c_2("userName")
    public String userName;
}
