package com.solnetro.granite.restclient.titan.cmdcontrol.request;

import maintenance.MaintenanceCycleSettings;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

public final class MaintenanceCycleRequestModel {

    public MaintenanceCycleRequestModel(MaintenanceCycleSettings maintenance) {
        this.maintenance = maintenance;
    }

    /**
     * Gson writes this key literally, dots included, as one top-level name; it does not build
     * nested objects.
     */
    @SerializedName("homes.c.maintenance")
    private final MaintenanceCycleSettings maintenance;

    public final String toJson() {
        String json = new Gson().toJson(this);
        return json;
    }

}
