package com.honeywell.granite.restclient.titan.geofence.response;

import java.util.ArrayList;

import x8.c_2;

public class DeviceGeofenceResponse {
    /**
     * The key is geoFenceId while the field is geoFenceID. GeofenceResponse uses the key
     * geoFenceID.
     */
    @c_2("geoFenceId")
    public Integer geoFenceID;
    @c_2("latitude")
    public Double latitude;
    @c_2("locationId")
    public String locationId;
    @c_2("longitude")
    public Double longitude;
    @c_2("radius")
    public Float radius;
    @c_2("ruleId")
    public Integer ruleId;
    @c_2("ruleSchema")
    public String ruleSchema;
    /**
     * isEnabled and isGangEnabled are primitive, so an unset value reads as false.
     */
    @c_2("isEnabled")
    public boolean isEnabled;
    @c_2("attachedEntities")
    public ArrayList<DeviceFenceEntity> attachedEntities;
    @c_2("isGangEnabled")
    public boolean isGangEnabled;
    @c_2("gangMembers")
    public ArrayList<Object> gangMembers;

}
