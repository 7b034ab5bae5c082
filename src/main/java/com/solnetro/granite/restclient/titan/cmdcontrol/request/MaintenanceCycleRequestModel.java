/*
 * Wraps one maintenance object as a request body whose only key is a dotted name, serialized with
 * toJson.
 */
package com.solnetro.granite.restclient.titan.cmdcontrol.request;

import com.solnetro.granite.restclient.titan.devices.response.CaspianDeviceMaintenance;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

public final class MaintenanceCycleRequestModel {

    public MaintenanceCycleRequestModel(CaspianDeviceMaintenance maintenance) {
        this.maintenance = maintenance;
    }

    /**
     * Gson writes the dotted key as one literal name, not as nested objects.
     */
    @SerializedName("homes.c.maintenance")
    private final CaspianDeviceMaintenance maintenance;

    public final String toJson() {
        String json = new Gson().toJson(this);
        return json;
    }

}
