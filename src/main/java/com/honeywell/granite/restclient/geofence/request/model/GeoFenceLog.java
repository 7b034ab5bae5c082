/*
 * Snapshot of the device settings plus three event lists, placed under "values" by
 * PutGeofenceLogsRequestModel. The lists start empty, so if nothing is added they serialize as []
 * rather than being missing. Callers can also add to them directly without checking for null.
 */
package com.honeywell.granite.restclient.geofence.request.model;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class GeoFenceLog {

    @SerializedName("backgroundAppRefreshEnabled")
    public boolean backgroundAppRefreshEnabled = false;

    /**
     * Stays "Android" unless a caller overwrites the public field.
     */
    @SerializedName("clientApplicationType")
    public String clientApplicationType = "Android";

    @SerializedName("locationServicesEnabled")
    public boolean locationServicesEnabled = false;

    @SerializedName("mobileDeviceCarrier")
    public String  mobileDeviceCarrier;

    @SerializedName("mobileOperatingSystemVersion")
    public String mobileOperatingSystemVersion ;

    @SerializedName("appVersion")
    public String appVersion;

    @SerializedName("mobileDeviceToken")
    public String mobileDeviceToken ;

    @SerializedName("geofenceEvents")
    public List<CrossInOutEvent> geofenceEvents = new ArrayList<>();

    @SerializedName("loginLogoutEvents")
    public List<LoginLogoutEvent> loginLogoutEvents = new ArrayList<>();

    @SerializedName("openCloseEvents")
    public List<OpenCloseEvent> openCloseEvents = new ArrayList<>();
}
