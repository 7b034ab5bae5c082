/*
 * Body sent to create a location; both constructors set address and name, and every other field is
 * public and set directly. Under Gson defaults unset object fields are left out of the JSON, but
 * primitives such as dealerId and isProLocation are always written, as 0 or false.
 */
package com.honeywell.granite.restclient.titan.location.request;

import com.honeywell.granite.restclient.titan.location.response.GeoAddress;

import com.google.gson.annotations.SerializedName;

public class CreateLocationRequest {
    @SerializedName("address")
    public LocationAddressRequest address;
    @SerializedName("isDSTEnabled")
    public boolean isDSTEnabled;
    @SerializedName("name")
    public String name;
    @SerializedName("isProLocation")
    public boolean isProLocation;
    @SerializedName("dealerId")
    public int dealerId;
    @SerializedName("id")
    public String id;
    @SerializedName("timeZone")
    public String timeZone;
    @SerializedName("photoUri")
    public String photoUri;

    @SerializedName("geoAddress")
    public GeoAddress geoAddress;


    public CreateLocationRequest(String name, LocationAddressRequest address) {
        this.address = address;
        this.name = name;
    }

    public CreateLocationRequest(LocationAddressRequest address, boolean isDSTEnabled, String name) {
        this.address = address;
        this.isDSTEnabled = isDSTEnabled;
        this.name = name;
        // Already null by default; the assignment makes plain that this constructor leaves
        // geoAddress unset.
        this.geoAddress = null;
    }
}
