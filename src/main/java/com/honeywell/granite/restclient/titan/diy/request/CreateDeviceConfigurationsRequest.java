package com.honeywell.granite.restclient.titan.diy.request;

import json.JsonName;

public class CreateDeviceConfigurationsRequest {

    /**
     * The key uses underscores and exactly matches the field name.
     */
    @JsonName("homes_c_hasgeofence")
    private String homes_c_hasgeofence;
}
