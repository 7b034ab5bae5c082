package com.honeywell.granite.restclient.geofence.request.model;

import java.util.ArrayList;
import java.util.List;

import x8.c_2;

/**
 * Lists start empty rather than null and the flags start false, so a log built without assignments
 * still carries every collection.
 */
public class GeoFenceLog {

    @c_2("backgroundAppRefreshEnabled")
    public boolean backgroundAppRefreshEnabled = false;

    /**
     * Defaults to "Android" unless a caller overwrites the public field.
     */
    @c_2("clientApplicationType")
    public String clientApplicationType = "Android";

    @c_2("locationServicesEnabled")
    public boolean locationServicesEnabled = false;

    @c_2("mobileDeviceCarrier")
    public String  mobileDeviceCarrier;

    @c_2("mobileOperatingSystemVersion")
    public String mobileOperatingSystemVersion ;

    @c_2("appVersion")
    public String appVersion;

    @c_2("mobileDeviceToken")
    public String mobileDeviceToken ;

    @c_2("geofenceEvents")
    public List<CrossInOutEvent> geofenceEvents = new ArrayList<>();

    @c_2("loginLogoutEvents")
    public List<LoginLogoutEvent> loginLogoutEvents = new ArrayList<>();

    @c_2("openCloseEvents")
    public List<OpenCloseEvent> openCloseEvents = new ArrayList<>();
}
