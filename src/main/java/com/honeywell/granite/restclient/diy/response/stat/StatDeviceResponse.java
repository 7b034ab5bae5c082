/*
 * Gson model of a thermostat-style device that extends DeviceResponse with version, schedule,
 * fault, OTA, settings and partner data, mostly as nested response types. It has no logic, so
 * every value is whatever Gson read. Absent keys leave object fields null and primitive fields at
 * zero or false. Three nested holder classes group the dehumidify-away, air-quality and partner
 * data.
 */
package com.honeywell.granite.restclient.diy.response.stat;

import com.honeywell.granite.restclient.common.Backend;
import com.honeywell.granite.restclient.common.ChangeSourceResponse;
import com.honeywell.granite.restclient.common.CurrentSchedulePeriod;
import com.honeywell.granite.restclient.common.CurrentScheduleTypeResponse;
import com.honeywell.granite.restclient.common.DeviceAlertSettingsResponse;
import com.honeywell.granite.restclient.common.DeviceGroupResponse;
import com.honeywell.granite.restclient.common.DeviceResponse;
import com.honeywell.granite.restclient.common.DeviceSettings;
import com.honeywell.granite.restclient.common.DevicesSecondarySettingsResponse;
import com.honeywell.granite.restclient.common.DrEventResponse;
import com.honeywell.granite.restclient.common.FreezeProtection;
import com.honeywell.granite.restclient.common.HotWaterResponse;
import com.honeywell.granite.restclient.common.InBuiltSensorState;
import com.honeywell.granite.restclient.common.OtaCapabilitiesResponse;
import com.honeywell.granite.restclient.common.OtaResponse;
import com.honeywell.granite.restclient.common.StatFaultResponse;
import com.honeywell.granite.restclient.common.TemperatureBalance;
import com.honeywell.granite.restclient.common.ThermostatResponse;
import com.honeywell.granite.restclient.vacationAPIs.response.VacationHoldResponse;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class StatDeviceResponse extends DeviceResponse {

    @SerializedName("thermostatVersion")
    public String thermostatVersion;

    @SerializedName("deviceModel")
    public String deviceModel;

    @SerializedName("changeSource")
    public ChangeSourceResponse changeSourceResponse;

    @SerializedName("scheduleStatus")
    public String scheduleStatus;

    @SerializedName("priorityType")
    public String priorityType;

    @SerializedName("dataSyncStatus")
    public String dataSyncStatus;

    @SerializedName("currentSchedulePeriod")
    public CurrentSchedulePeriod currentSchedulePeriod;

    /**
     * Gson fills this field from either "scheduleType" or "schedule". If both keys appear, the one
     * processed last wins.
     */
    @SerializedName(value = "scheduleType", alternate = "schedule")
    public CurrentScheduleTypeResponse currentScheduleTypeResponse;

    @SerializedName("deviceOsVersion")
    public String deviceOsVersion;

    @SerializedName("freezeProtection")
    public FreezeProtection freezeProtection;

    @SerializedName("dhwZone")
    public HotWaterResponse mHotWaterResponse;

    /**
     * Null when the response has no "dehumAway" key.
     */
    @SerializedName("dehumAway")
    public DeHumAwayInfo deHumAwayInfo;

    public class DeHumAwayInfo {
        /**
         * The "active" key lands in status. deHumSetPoint is an int, whereas coolSetPoint is a
         * float.
         */
        @SerializedName("active")
        public boolean status;

        @SerializedName("coolSetpoint")
        public float coolSetPoint;

        @SerializedName("dehumSetpoint")
        public int deHumSetPoint;

        @SerializedName("fanPosition")
        public String fanPosition;
    }

    /**
     * Null, not an empty list, when "groups" is missing.
     */
    @SerializedName("groups")
    public List<DeviceGroupResponse> groupsResponse;

    @SerializedName("macID")
    public String macID;
    /**
     * Filled from the "obbeDor" key, not from a key named after the field. Renaming the field is
     * harmless, but changing the annotation breaks the mapping.
     */
    @SerializedName("obbeDor")
    public VacationHoldResponse vacationHold;

    @SerializedName("thermostatFaults")
    public List<StatFaultResponse> thermostatFaults;

    @SerializedName("thermostat")
    public ThermostatResponse thermostat;

    /**
     * Three flags for which air-quality equipment is configured. A missing key reads as false, so
     * absence can't be told apart from a reported false.
     */
    public class IndoorAirQualityInfo {
        @SerializedName("humidifier")
        public boolean humidifier;

        @SerializedName("dehumidifier")
        public boolean deHumidifier;

        @SerializedName("ventilator")
        public boolean ventilator;
    }

    @SerializedName("configIndoorAirQuality")
    public IndoorAirQualityInfo indoorAirQualityConfig;

    /**
     * Unlike the other two holders, this one is static, so it can be created without an enclosing
     * StatDeviceResponse. The "oduName" key fills parentDeviceName, and missing model or brand IDs
     * read as 0.
     */
    public static class PartnerInfo {
        @SerializedName("oduName")
        public String parentDeviceName;
        @SerializedName("parentDeviceModelId")
        public int parentDeviceModelId;
        @SerializedName("parentDeviceBrandId")
        public int parentDeviceBrandId;
        @SerializedName("singleOrMultiODUConfiguration")
        public String singleOrMultiODUConfiguration;
    }

    @SerializedName("partnerInfo")
    public PartnerInfo partnerInfo;

    @SerializedName("partnerDeviceID")
    public String partnerDeviceID;

    /**
     * The boxed Boolean stays null when the key is absent, which keeps "unknown" separate from
     * false.
     */
    @SerializedName("displayIndoorHumidity")
    public Boolean displayIndoorHumidity;

    /**
     * Filled from "displayedOutdoorHumidity". As a primitive float, it reads 0 when missing, which
     * can't be told apart from a real 0.
     */
    @SerializedName("displayedOutdoorHumidity")
    public float outdoorHumidity;

    /**
     * Null, not an empty array, when the response carries no "otas".
     */
    @SerializedName("otas")
    public OtaResponse[] otas;

    @SerializedName("otaCapabilities")
    public OtaCapabilitiesResponse otaCapabilities;

    @SerializedName("alertSettings")
    public DeviceAlertSettingsResponse alertSettings;

    /**
     * The boxed Integer is null when the key is missing, rather than 0.
     */
    @SerializedName("allowedTimeIncrements")
    public Integer allowedTimeIncrements;

    @SerializedName("backend")
    public Backend backend;

    @SerializedName("deviceSettings")
    public DeviceSettings deviceSettings;

    @SerializedName("settings")
    public DevicesSecondarySettingsResponse settings;

    /**
     * Primitive, so a missing key reads as false.
     */
    @SerializedName("isAdaptiveRecoveryActive")
    public boolean isAdaptiveRecoveryActive;

    @SerializedName("temperatureBalancing")
    public TemperatureBalance temperatureBalancing;

    @SerializedName("drEvent")
    public DrEventResponse drEvent;

    @SerializedName("inBuiltSensorState")
    public InBuiltSensorState mInBuiltSensorState;
}
