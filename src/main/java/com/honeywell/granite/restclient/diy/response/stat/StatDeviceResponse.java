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
import com.honeywell.granite.restclient.vacationAPIs.response.ObbeDorResponse;

import java.util.List;

import x8.c_2;

/**
 * Several field names differ from their key strings, for example dhwZone, dehumAway, macID and
 * displayedOutdoorHumidity. Search by key, not by field name.
 */
public class StatDeviceResponse extends DeviceResponse {

    @c_2("thermostatVersion")
    public String thermostatVersion;

    @c_2("deviceModel")
    public String deviceModel;

    @c_2("changeSource")
    public ChangeSourceResponse changeSourceResponse;

    @c_2("scheduleStatus")
    public String scheduleStatus;

    @c_2("priorityType")
    public String priorityType;

    @c_2("dataSyncStatus")
    public String dataSyncStatus;

    @c_2("currentSchedulePeriod")
    public CurrentSchedulePeriod currentSchedulePeriod;

    /**
     * Two key names, scheduleType and schedule, are listed for this one field.
     */
    @c_2(value = "scheduleType", alternate = "schedule")
    public CurrentScheduleTypeResponse currentScheduleTypeResponse;

    @c_2("deviceOsVersion")
    public String deviceOsVersion;

    @c_2("freezeProtection")
    public FreezeProtection freezeProtection;

    @c_2("dhwZone")
    public HotWaterResponse mHotWaterResponse;

    @c_2("dehumAway")
    public DeHumAwayInfo deHumAwayInfo;

    /**
     * Non-static inner class, so every instance needs an enclosing StatDeviceResponse. PartnerInfo
     * is static and does not.
     */
    public class DeHumAwayInfo {
        /**
         * The key "active" is stored in a field named status.
         */
        @c_2("active")
        public boolean status;

        /**
         * coolSetpoint is a float, while dehumSetpoint is an int.
         */
        @c_2("coolSetpoint")
        public float coolSetPoint;

        @c_2("dehumSetpoint")
        public int deHumSetPoint;

        @c_2("fanPosition")
        public String fanPosition;
    }

    @c_2("groups")
    public List<DeviceGroupResponse> groupsResponse;

    @c_2("macID")
    public String macID;
    @c_2("obbeDor")
    public ObbeDorResponse obbeDor;

    @c_2("thermostatFaults")
    public List<StatFaultResponse> thermostatFaults;

    @c_2("thermostat")
    public ThermostatResponse thermostat;

    /**
     * Also a non-static inner class that needs an enclosing instance.
     */
    public class IndoorAirQualityInfo {
        @c_2("humidifier")
        public boolean humidifier;

        @c_2("dehumidifier")
        public boolean deHumidifier;

        @c_2("ventilator")
        public boolean ventilator;
    }

    @c_2("configIndoorAirQuality")
    public IndoorAirQualityInfo indoorAirQualityConfig;

    public static class PartnerInfo {
        /**
         * The key oduName is stored as parentDeviceName.
         */
        @c_2("oduName")
        public String parentDeviceName;
        @c_2("parentDeviceModelId")
        public int parentDeviceModelId;
        @c_2("parentDeviceBrandId")
        public int parentDeviceBrandId;
        @c_2("singleOrMultiODUConfiguration")
        public String singleOrMultiODUConfiguration;
    }

    @c_2("partnerInfo")
    public PartnerInfo partnerInfo;

    @c_2("partnerDeviceID")
    public String partnerDeviceID;

    /**
     * Boxed Boolean, so it can be null. Unboxing it without a null check throws
     * NullPointerException.
     */
    @c_2("displayIndoorHumidity")
    public Boolean displayIndoorHumidity;

    /**
     * Primitive float with no null state, so an unassigned value reads as 0.0f.
     */
    @c_2("displayedOutdoorHumidity")
    public float outdoorHumidity;

    @c_2("otas")
    public OtaResponse[] otas;

    @c_2("otaCapabilities")
    public OtaCapabilitiesResponse otaCapabilities;

    @c_2("alertSettings")
    public DeviceAlertSettingsResponse alertSettings;

    /**
     * Boxed Integer, so it can be null. Unboxing must check for null first.
     */
    @c_2("allowedTimeIncrements")
    public Integer allowedTimeIncrements;

    @c_2("backend")
    public Backend backend;

    @c_2("deviceSettings")
    public DeviceSettings deviceSettings;

    @c_2("settings")
    public DevicesSecondarySettingsResponse settings;

    /**
     * Primitive boolean, so an unassigned value reads as false.
     */
    @c_2("isAdaptiveRecoveryActive")
    public boolean isAdaptiveRecoveryActive;

    @c_2("temperatureBalancing")
    public TemperatureBalance temperatureBalancing;

    @c_2("drEvent")
    public DrEventResponse drEvent;

    @c_2("inBuiltSensorState")
    public InBuiltSensorState mInBuiltSensorState;
}
