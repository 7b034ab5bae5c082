package com.honeywell.granite.restclient.locationAPIs.locations.request;

import model.BleDeviceManager;

import x8.c_2;

/**
 * Request model class for edit location.
 */
public class EditLocationRequestV2 {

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
    /**
     * The full constructor fills this from the postalCode argument.
     */
    @c_2(value = "zipcode")
    public String zipcode;
    @c_2(value = "timeZone")
    public String timeZone;
    @c_2(value = "daylightSavingTimeEnabled")
    public Boolean daylightSavingTimeEnabled;
    @c_2(value = "validateAddress")
    public Boolean validateAddress;
    @c_2(value = "geoFenceEnabled")
    public Boolean geoFenceEnabled;
    @c_2(value = "radius")
    public Integer radius;
    @c_2(value = "originCoordinates")
    public BleDeviceManager originCoordinates;
    @c_2(value = "locationID")
    public Integer locationID;

    /**
     * Unlike CreateLocationRequestV2, postalCode comes before the time zone and validateAddress
     * comes before geoFence_Enabled. Swapping arguments of the same type still compiles.
     * locationID stays null here.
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
                                 BleDeviceManager locationData) {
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
     * Sets only these five fields and leaves the rest null. The int locationID is boxed into
     * Integer, so this constructor never leaves locationID null.
     */
    public EditLocationRequestV2(String country, Boolean geoFence_Enabled,
                                 Integer float1,
                                 BleDeviceManager locationData, int locationID) {
        this.country = country;
        this.geoFenceEnabled = geoFence_Enabled;
        this.radius = float1;
        this.originCoordinates = locationData;
        this.locationID = locationID;
    }
}
