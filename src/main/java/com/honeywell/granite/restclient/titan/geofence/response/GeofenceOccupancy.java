package com.honeywell.granite.restclient.titan.geofence.response;

import x8.c_2;

public class GeofenceOccupancy {
    /**
     * Both are boxed Integers, so they stay null when unset, not zero.
     */
    @c_2("withinFence")
    public Integer withinFence;
    @c_2("outsideFence")
    public Integer outsideFence;
}
