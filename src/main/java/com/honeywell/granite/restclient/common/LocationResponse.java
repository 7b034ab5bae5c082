/*
 * Models one location as Gson reads it: address and time-zone strings, flags, and arrays of nested
 * replies for devices, users, geofences, one-touch buttons and SignalR endpoints. Nothing here
 * validates or links these parts, and each array stays null, not empty, when its key is missing.
 */
package com.honeywell.granite.restclient.common;

import com.honeywell.granite.restclient.veldevio.response.ConfigurationResponse;

import com.google.gson.annotations.SerializedName;

public class LocationResponse {

    @SerializedName("weather")
    public WeatherResponse weather;

    @SerializedName("signalRUris")
    public SignalRUris [] signalRUris;

    @SerializedName("locationID")
    public Integer locationID;

    @SerializedName("streetAddress")
    public String streetAddress;

    @SerializedName("country")
    public String country;

    @SerializedName("city")
    public String city;

    @SerializedName("state")
    public String state;

    @SerializedName("zipcode")
    public String zipcode;

    @SerializedName("name")
    public String name;

    @SerializedName("ianaTimeZone")
    public String ianaTimeZone;

    /**
     * This primitive boolean, like the others declared as boolean below, reads as false when the
     * key is absent. The boxed geoFenceNotificationEnabled stays null instead.
     */
    @SerializedName("canSearchForContractors")
    public boolean canSearchForContractors;

    @SerializedName("daylightSavingTimeEnabled")
    public boolean daylightSavingTimeEnabled;

    @SerializedName("suspend")
    public Suspend suspend;

    @SerializedName("timeZone")
    public String timeZone;

    @SerializedName("oneTouchButtons")
    public OneTouchButtonResponse [] oneTouchButtons;

    @SerializedName("users")
    public UserResponse[] users;

    /**
     * This field has no annotation, so Gson matches the field name itself, the JSON key "devices".
     */
    public DeviceResponse[] devices;

    @SerializedName("geoFences")
    public GeoFenceResponse [] geoFences;

    @SerializedName("geoFenceEnabled")
    public boolean geoFenceEnabled;

    @SerializedName("geoFenceNotificationEnabled")
    public Boolean geoFenceNotificationEnabled;

    @SerializedName("geoFenceNotificationTypeId")
    public Integer geoFenceNotificationTypeId;

    @SerializedName("contractor")
    public LocationContractorResponse contractor;

    @SerializedName("currentUserActiveAlertsCount")
    public Integer currentUserActiveAlertsCount;


    /**
     * The Java name differs from the key; Gson reads "configuration" into this field.
     */
    @SerializedName("configuration")
    public ConfigurationResponse configurationResponse;


}
