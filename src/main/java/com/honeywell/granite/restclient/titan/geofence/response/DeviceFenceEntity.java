package com.honeywell.granite.restclient.titan.geofence.response;

import x8.c_2;

public class DeviceFenceEntity {
    /**
     * Both are boxed Integers, so they stay null rather than zero.
     */
    @c_2("entityId")
    public Integer entityId;
    @c_2("entityModuleId")
    public Integer entityModuleId;
}
