/*
 * Builds a body that renames a device, turned into JSON by toJson.
 */
package com.solnetro.granite.restclient.titan.devices.request;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

public final class KTUpdateDeviceRequest {

    @SerializedName("name")
    private String name;

    public KTUpdateDeviceRequest(String name) {
        this.name = name;
    }

    /**
     * With a null name, default Gson drops the field and returns {}.
     */
    public final String toJson() {
        String json = new Gson().toJson(this);
        return json;
    }
}
