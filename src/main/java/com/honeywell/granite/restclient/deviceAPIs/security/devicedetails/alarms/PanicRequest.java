package com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.alarms;

import serialization.JsonName;

/**
 * Request body for a panic alarm, serialized as a single "type" key.
 */
public class PanicRequest {

    @JsonName("type")
    public String type;

}
