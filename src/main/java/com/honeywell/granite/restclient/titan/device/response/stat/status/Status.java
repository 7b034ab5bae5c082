/*
 * Holds one device status snapshot that Gson fills from a flat JSON object whose keys all carry
 * the homes.p. prefix. Each field maps one key through its SerializedName. Values land in this
 * package's enum and settings types or in a few imported response types. Wrapper fields such as
 * Boolean, Integer and Float, like the object fields, stay null when a key is absent, so readers
 * must null-check them before unboxing.
 */
package com.honeywell.granite.restclient.titan.device.response.stat.status;

import com.honeywell.granite.restclient.common.DrEventResponse;
import com.solnetro.granite.restclient.titan.devices.response.DataSyncInfo;
import com.solnetro.granite.restclient.titan.devices.response.DeviceService;
import com.solnetro.granite.titan.status.ScreenConfig;

import com.google.gson.annotations.SerializedName;
/**
 * Gson matches each whole dotted name as one literal key. The dots do not describe nested JSON
 * objects, so a payload that nests homes, then p, leaves every field null.
 */
public class Status {

    /**
     * Kept as the raw string from the payload; nothing here parses it into a date or time.
     */
    @SerializedName("homes.p.holdUntil")
    public String holdUntil;

    @SerializedName("homes.p.holdStatus")
    public HoldStatusType holdStatus;

    @SerializedName("homes.p.service")
    public DeviceService mService;

    @SerializedName("homes.p.dataSyncInfo")
    public DataSyncInfo dataSyncInfo;

    @SerializedName("homes.p.thermostatMode")
    public ThermostatModeType thermostatMode;

    @SerializedName("homes.p.heatAndCoolDemand")
    public HeatAndCoolDemand heatAndCoolDemand;

    @SerializedName("homes.p.backLightIntensity")
    public BackLightIntensity backLightIntensity;

    @SerializedName("homes.p.sensorPriorityType")
    public SensorPriorityType sensorPriorityType;

    @SerializedName("homes.p.operationStatus")
    public OperationStatus operationStatus;

    @SerializedName("homes.p.obbeDor")
    public VacationHoldStatus vacationHold;

    @SerializedName("homes.p.scheduleType")
    public ScheduleType scheduleType;

    @SerializedName("homes.p.currentSchedulePeriod")
    public CurrentSchedulePeriod currentSchedulePeriod;

    @SerializedName("homes.p.nextPeriodTime")
    public String nextPeriodTime;

    /**
     * This key differs from homes.p.backLightIntensity only in letter case. JSON keys are
     * case-sensitive, so the payload fills this Integer and the BackLightIntensity object
     * separately, and either may be null.
     */
    @SerializedName("homes.p.backlightintensity")
    public Integer backlightintensity;

    @SerializedName("homes.p.indoorHumidityStatus")
    public IndoorHumidityStatusType indoorHumidityStatus;

    @SerializedName("homes.p.scheduleEnabled")
    public Boolean scheduleEnabled;

    @SerializedName("homes.p.air")
    public Boolean adaptiveRecovery;

    @SerializedName("homes.p.adaptiveIntelligentRecoveryEnabled")
    public Boolean adaptiveIntelligentRecoveryEnabled;

    @SerializedName("homes.p.isAlive")
    public Boolean isAlive;

    @SerializedName("homes.p.thermostatVersion")
    public String firmwareVersion;

    @SerializedName("homes.p.volume")
    public Integer volume;

    @SerializedName("homes.p.isUpgrading")
    public Boolean isUpgrading;

    @SerializedName("homes.p.drEvents")
    public DrEventResponse drEvents;

    @SerializedName("homes.p.filterReminderSettings")
    public FilterReminderSettings filterReminderSettings;

    @SerializedName("homes.p.fanSwitch")
    public FanSwitch fanSwitch;

    @SerializedName("homes.p.feelsLikeEnabled")
    public Boolean feelsLikeEnabled;

    @SerializedName("homes.p.ventilationSettings")
    public VentilationSettings ventilationSettings;

    /**
     * Setpoints and readings are Float, so a missing key leaves null, and auto-unboxing that into
     * a float throws NullPointerException.
     */
    @SerializedName("homes.p.heatSetpoint")
    public Float heatSetpoint;

    @SerializedName("homes.p.coolSetpoint")
    public Float coolSetpoint;

    @SerializedName("homes.p.endHeatSetpoint")
    public Float endHeatSetpoint;

    @SerializedName("homes.p.indoorHumidity")
    public Float indoorHumidity;

    @SerializedName("homes.p.indoorTemperature")
    public Float indoorTemperature;

    @SerializedName("homes.p.outdoorHumidity")
    public Integer outdoorHumidity;

    @SerializedName("homes.p.endCoolSetpoint")
    public Float endCoolSetpoint;

    @SerializedName("homes.p.outdoorTemperature")
    public Float outdoorTemperature;

    @SerializedName("homes.p.frostIndex")
    public Integer frostIndex;

    @SerializedName("homes.p.screenConfiguration")
    public ScreenConfig screenConfig;

    @SerializedName("homes.p.dhw")
    public DHW dhw;

    @SerializedName("homes.p.humidifierRequest")
    public Integer humidifierRequest;

    @SerializedName("homes.p.dehumidifierRequest")
    public Integer dehumidifierRequest;

    /**
     * Reuses ThermostatModeType, so this key accepts the same five strings as
     * homes.p.thermostatMode; a string outside that set deserializes to null rather than failing.
     */
    @SerializedName("homes.p.heatCoolMode")
    public ThermostatModeType autoThermostatMode;

    @SerializedName("homes.p.humidifierSetpoint")
    public Integer humidifierSetpoint;

    @SerializedName("homes.p.dehumidifierSetpoint")
    public Integer dehumidifierSetpoint;
}
