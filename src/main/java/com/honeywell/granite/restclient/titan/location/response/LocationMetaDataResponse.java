/*
 * Location metadata read by Gson: address, coordinates, name, id, flags, time zone, photo and
 * related links under the _links key.
 */
package com.honeywell.granite.restclient.titan.location.response;

import com.google.gson.annotations.SerializedName;

public class LocationMetaDataResponse {

    @SerializedName("address")
    public UserAddress address;
    @SerializedName("geoAddress")
    public GeoAddress geoAddress;
    @SerializedName("name")
    public String name;
    /**
     * An int here but a String in CreateLocationRequest; a missing id reads as 0.
     */
    @SerializedName("id")
    public int id;
    @SerializedName("isDSTEnabled")
    public boolean isDSTEnabled;
    @SerializedName("_links")
    public Links links;
    @SerializedName("isProLocation")
    public boolean isProLocation;
    @SerializedName("dealerId")
    public int dealerId;
    @SerializedName("timeZone")
    public String timeZone;
    @SerializedName("photoUri")
    public String photoUri;

}
