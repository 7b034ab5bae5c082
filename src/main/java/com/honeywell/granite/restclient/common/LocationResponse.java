package com.honeywell.granite.restclient.common;

import com.honeywell.granite.restclient.veldevio.response.ConfigurationResponse;

import x8.c_2;

/**
 * A location with its weather, devices, users, geofences and one-touch buttons.
 */
public class LocationResponse {

    @c_2("weather")
    public WeatherResponse weather;

    /**
     * One entry per device type name, each with its own SignalR URI.
     */
    @c_2("signalRUris")
    public SignalRUris [] signalRUris;

    @c_2("locationID")
    public Integer locationID;

    @c_2("streetAddress")
    public String streetAddress;

    @c_2("country")
    public String country;

    @c_2("city")
    public String city;

    @c_2("state")
    public String state;

    @c_2("zipcode")
    public String zipcode;

    @c_2("name")
    public String name;

    @c_2("ianaTimeZone")
    public String ianaTimeZone;

    /**
     * Primitive boolean, so it reads false when unset rather than null.
     */
    @c_2("canSearchForContractors")
    public boolean canSearchForContractors;

    @c_2("daylightSavingTimeEnabled")
    public boolean daylightSavingTimeEnabled;

    @c_2("suspend")
    public Suspend suspend;

    @c_2("timeZone")
    public String timeZone;

    @c_2("oneTouchButtons")
    public OneTouchButtonResponse [] oneTouchButtons;

    @c_2("users")
    public UserResponse[] users;

    public DeviceResponse[] devices;

    @c_2("geoFences")
    public GeoFenceResponse [] geoFences;

    /**
     * Primitive, so it is false when unset. The notification flag below can be null instead.
     */
    @c_2("geoFenceEnabled")
    public boolean geoFenceEnabled;

    /**
     * Boxed Boolean, so null means unset. Check it before unboxing, or a NullPointerException
     * follows.
     */
    @c_2("geoFenceNotificationEnabled")
    public Boolean geoFenceNotificationEnabled;

    @c_2("geoFenceNotificationTypeId")
    public Integer geoFenceNotificationTypeId;

    @c_2("contractor")
    public LocationContractorResponse contractor;

    @c_2("currentUserActiveAlertsCount")
    public Integer currentUserActiveAlertsCount;


    @c_2("configuration")
    public ConfigurationResponse configurationResponse;


}
