package com.honeywell.granite.restclient.locationAPIs.locations.request;

import model.BleDeviceManager;

import x8.c_2;

/**
 * Request model class for create location.
 */
public class CreateLocationRequestV2 {

    /**
     * Every field name here matches its c_2 value, which is not the case in
     * EditLocationRequestV2's constructor arguments.
     */
    @c_2(value = "name")
    public String name;
    @c_2(value = "streetAddress")
    public String streetAddress;
    @c_2(value = "city")
    public String city;
    @c_2(value = "state")
    public String state;
    @c_2(value = "country")
    public String country;
    @c_2(value = "timeZone")
    public String timeZone;
    @c_2(value = "daylightSavingTimeEnabled")
    public Boolean daylightSavingTimeEnabled;
    @c_2(value = "zipcode")
    public String zipcode;
    @c_2(value = "geoFenceEnabled")
    public Boolean geoFenceEnabled;
    @c_2(value = "radius")
    public Integer radius;
    @c_2(value = "originCoordinates")
    public BleDeviceManager originCoordinates;
    @c_2(value = "validateAddress")
    public Boolean validateAddress;

    /**
     * Sets only name, zipcode and country. Every other field stays null, including the Boolean
     * flags, and null is not the same as false.
     */
    public CreateLocationRequestV2(String name, String zipcode, String country) {
        this.name = name;
        this.zipcode = zipcode;
        this.country = country;
    }

    /**
     * The argument order differs from EditLocationRequestV2: zipcode follows dls_Enabled and
     * validateAddress comes last. float1 is stored in radius.
     */
    public CreateLocationRequestV2(String locationName,
                                   String streetAddress,
                                   String city, String state,
                                   String country,
                                   String iana_timezome_id,
                                   Boolean dls_Enabled,
                                   String zipcode, Boolean geoFence_Enabled,
                                   Integer float1,
                                   BleDeviceManager locationData,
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
        this.radius = float1;
        this.originCoordinates = locationData;
        this.validateAddress = validateAddress;
    }
}
