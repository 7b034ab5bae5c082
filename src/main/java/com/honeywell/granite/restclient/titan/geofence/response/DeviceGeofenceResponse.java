/*
 * Geofence reply for a device, read by Gson: centre coordinates, radius, rule data, an enabled
 * flag, the attached entities and gang membership.
 */
package com.honeywell.granite.restclient.titan.geofence.response;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class DeviceGeofenceResponse {
    @SerializedName("geoFenceId")
    public Integer geoFenceID;
    @SerializedName("latitude")
    public Double latitude;
    @SerializedName("locationId")
    public String locationId;
    @SerializedName("longitude")
    public Double longitude;
    @SerializedName("radius")
    public Float radius;
    @SerializedName("ruleId")
    public Integer ruleId;
    @SerializedName("ruleSchema")
    public String ruleSchema;
    @SerializedName("isEnabled")
    public boolean isEnabled;
    @SerializedName("attachedEntities")
    public ArrayList<DeviceFenceEntity> attachedEntities;
    @SerializedName("isGangEnabled")
    public boolean isGangEnabled;
    /**
     * Element type is Object, so Gson fills this list with whatever JSON values arrive, such as
     * maps, numbers or strings.
     */
    @SerializedName("gangMembers")
    public ArrayList<Object> gangMembers;

}
