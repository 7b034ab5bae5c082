/*
 * One attachedEntities entry; both ids are boxed, so absent keys leave them null.
 */
package com.honeywell.granite.restclient.titan.geofence.response;

import com.google.gson.annotations.SerializedName;

public class DeviceFenceEntity {
    @SerializedName("entityId")
    public Integer entityId;
    @SerializedName("entityModuleId")
    public Integer entityModuleId;
}
