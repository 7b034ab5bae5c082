package com.honeywell.granite.restclient.titan.location.response;

import com.google.gson.annotations.SerializedName;

/**
 * This class provides the response from the RestClient layer
 */
public class CreateLocationResponse {
    @SerializedName("locationId")
    public String locationId;
    /**
     * managedArea may be null, so check it before reading its id or name.
     */
    @SerializedName("managedArea")
    public ManagedArea managedArea;
}
