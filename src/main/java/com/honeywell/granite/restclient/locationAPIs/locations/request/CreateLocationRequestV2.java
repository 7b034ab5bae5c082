/*
 * Holds the body of a create-location request as public fields that Gson maps to JSON keys through
 * their SerializedName values. One constructor fills only the name, zipcode and country, and the
 * other fills all twelve fields in a fixed argument order. Fields left unset stay null, and the
 * boxed Boolean and Integer types let each flag or the radius be absent rather than false or zero.
 */
package com.honeywell.granite.restclient.locationAPIs.locations.request;

import com.honeywell.granite.restclient.titan.location.response.GeoAddress;

import com.google.gson.annotations.SerializedName;

/**
 * Request model class for create location.
 */
public class CreateLocationRequestV2 {

    /**
     * Every field name here matches its SerializedName value, which is not the case in
     * EditLocationRequestV2's constructor arguments.
     */
    @SerializedName(value = "name")
    public String name;
    @SerializedName(value = "streetAddress")
    public String streetAddress;
    @SerializedName(value = "city")
    public String city;
    @SerializedName(value = "state")
    public String state;
    @SerializedName(value = "country")
    public String country;
    @SerializedName(value = "timeZone")
    public String timeZone;
    @SerializedName(value = "daylightSavingTimeEnabled")
    public Boolean daylightSavingTimeEnabled;
    @SerializedName(value = "zipcode")
    public String zipcode;
    @SerializedName(value = "geoFenceEnabled")
    public Boolean geoFenceEnabled;
    @SerializedName(value = "radius")
    public Integer radius;
    @SerializedName(value = "originCoordinates")
    public GeoAddress originCoordinates;
    @SerializedName(value = "validateAddress")
    public Boolean validateAddress;

    /**
     * Short form: every other field stays null, so a request built here carries only these three
     * values.
     */
    public CreateLocationRequestV2(String name, String zipcode, String country) {
        this.name = name;
        this.zipcode = zipcode;
        this.country = country;
    }

    /**
     * Arguments must follow this order, which differs from EditLocationRequestV2's: here zipcode
     * comes after the daylight-saving flag, and validateAddress is last.
     */
    public CreateLocationRequestV2(String locationName,
                                   String streetAddress,
                                   String city, String state,
                                   String country,
                                   String iana_timezome_id,
                                   Boolean dls_Enabled,
                                   String zipcode, Boolean geoFence_Enabled,
                                   Integer float1,
                                   GeoAddress locationData,
                                   Boolean validateAddress) {
        this.name = locationName;
        this.streetAddress = streetAddress;
        this.city = city;
        this.state = state;
        this.country = country;
        this.timeZone = iana_timezome_id;
        this.daylightSavingTimeEnabled = dls_Enabled;
        this.zipcode = zipcode;
        this.geoFenceEnabled = geoFence_Enabled;
        // The radius comes from the Integer parameter float1, so it holds whole numbers only.
        this.radius = float1;
        this.originCoordinates = locationData;
        this.validateAddress = validateAddress;
    }
}
