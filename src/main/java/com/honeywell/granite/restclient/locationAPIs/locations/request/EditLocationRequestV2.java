/*
 * Holds the body of an edit-location request as public fields that Gson maps to JSON keys through
 * their SerializedName values. The two constructors fill different subsets. One sets the address,
 * time zone and geofence fields but leaves locationID null; the other sets only the country, the
 * geofence settings and locationID. Any field a constructor skips stays null until it is assigned
 * directly, since every field is public and boxed.
 */
package com.honeywell.granite.restclient.locationAPIs.locations.request;

import com.honeywell.granite.restclient.titan.location.response.GeoAddress;

import com.google.gson.annotations.SerializedName;

/**
 * Request model class for edit location.
 */
public class EditLocationRequestV2 {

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
    @SerializedName(value = "zipcode")
    public String zipcode;
    @SerializedName(value = "timeZone")
    public String timeZone;
    @SerializedName(value = "daylightSavingTimeEnabled")
    public Boolean daylightSavingTimeEnabled;
    @SerializedName(value = "validateAddress")
    public Boolean validateAddress;
    @SerializedName(value = "geoFenceEnabled")
    public Boolean geoFenceEnabled;
    @SerializedName(value = "radius")
    public Integer radius;
    @SerializedName(value = "originCoordinates")
    public GeoAddress originCoordinates;
    @SerializedName(value = "locationID")
    public Integer locationID;

    /**
     * Full form. The postal code follows country and validateAddress is ninth, an order unlike
     * CreateLocationRequestV2's, so mixing up the two classes' argument lists puts values into the
     * wrong fields. locationID is not set here.
     */
    public EditLocationRequestV2(String locationName,
                                 String streetAddress,
                                 String city, String state,
                                 String country,
                                 String postalCode,
                                 String iana_timezome_id,
                                 Boolean dls_Enabled,
                                 Boolean validateAddress,
                                 Boolean geoFence_Enabled,
                                 Integer float1,
                                 GeoAddress locationData) {
        this.name = locationName;
        this.streetAddress = streetAddress;
        this.city = city;
        this.state = state;
        this.country = country;
        this.zipcode = postalCode;
        this.timeZone = iana_timezome_id;
        this.daylightSavingTimeEnabled = dls_Enabled;
        this.validateAddress = validateAddress;
        this.geoFenceEnabled = geoFence_Enabled;
        this.radius = float1;
        this.originCoordinates = locationData;
    }

    /**
     * Geofence form: name, address, zipcode, time zone and every flag except geoFenceEnabled stay
     * null.
     */
    public EditLocationRequestV2(String country, Boolean geoFence_Enabled,
                                 Integer float1,
                                 GeoAddress locationData, int locationID) {
        this.country = country;
        this.geoFenceEnabled = geoFence_Enabled;
        this.radius = float1;
        this.originCoordinates = locationData;
        // The primitive int parameter is boxed into the Integer field, so a request built here
        // never has a null locationID; for example, 42 becomes Integer 42.
        this.locationID = locationID;
    }
}
