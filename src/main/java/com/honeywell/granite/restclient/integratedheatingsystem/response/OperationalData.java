package com.honeywell.granite.restclient.integratedheatingsystem.response;

import x8.c_2;

public class OperationalData {
    @c_2("systemSwitch")
    public String systemSwitch;

    @c_2("setpointData")
    public SetpointData setpointData = null;

    @c_2("active")
    public boolean active;

    /**
     * The annotation value starts with a capital S, as the field does.
     */
    @c_2("ScheduleSyncState")
    public String ScheduleSyncState;
}
