package com.honeywell.granite.restclient.titan.device.response.stat.status;

import com.honeywell.granite.restclient.common.DrEventResponse;
import com.solnetro.granite.restclient.titan.devices.response.DataSyncInfo;
import com.solnetro.granite.restclient.titan.devices.response.DeviceService;
import com.solnetro.granite.titan.status.ScreenConfig;

import json.JsonName;

/**
 * Every field binds to a key under the "homes.p." prefix. Fields use boxed types, so null can mark
 * a value that was never set, where a primitive would read as 0 or false.
 */
public class Status {

    @JsonName("homes.p.holdUntil")
    public String holdUntil;

    @JsonName("homes.p.holdStatus")
    public HoldStatusType holdStatus;

    @JsonName("homes.p.service")
    public DeviceService mService;

    @JsonName("homes.p.dataSyncInfo")
    public DataSyncInfo dataSyncInfo;

    @JsonName("homes.p.thermostatMode")
    public ThermostatModeType thermostatMode;

    @JsonName("homes.p.heatAndCoolDemand")
    public HeatAndCoolDemand heatAndCoolDemand;

    @JsonName("homes.p.backLightIntensity")
    public BackLightIntensity backLightIntensity;

    @JsonName("homes.p.sensorPriorityType")
    public SensorPriorityType sensorPriorityType;

    @JsonName("homes.p.operationStatus")
    public OperationStatus operationStatus;

    @JsonName("homes.p.obbeDor")
    public ObbeDor obbeDor;

    @JsonName("homes.p.scheduleType")
    public ScheduleType scheduleType;

    @JsonName("homes.p.currentSchedulePeriod")
    public CurrentSchedulePeriod currentSchedulePeriod;

    @JsonName("homes.p.nextPeriodTime")
    public String nextPeriodTime;

    /**
     * This key differs from homes.p.backLightIntensity only in letter case and fills a separate
     * Integer field, so each key keeps its own value.
     */
    @JsonName("homes.p.backlightintensity")
    public Integer backlightintensity;

    @JsonName("homes.p.indoorHumidityStatus")
    public IndoorHumidityStatusType indoorHumidityStatus;

    @JsonName("homes.p.scheduleEnabled")
    public Boolean scheduleEnabled;

    /**
     * The JsonName key, not the field name, decides what is read. Renaming the field leaves the
     * binding unchanged, but editing the key string does not.
     */
    @JsonName("homes.p.air")
    public Boolean adaptiveRecovery;

    @JsonName("homes.p.adaptiveIntelligentRecoveryEnabled")
    public Boolean adaptiveIntelligentRecoveryEnabled;

    @JsonName("homes.p.isAlive")
    public Boolean isAlive;

    /**
     * The field name differs from its key here and at screenConfiguration, so search by the key
     * string when matching payloads.
     */
    @JsonName("homes.p.thermostatVersion")
    public String firmwareVersion;

    @JsonName("homes.p.volume")
    public Integer volume;

    @JsonName("homes.p.isUpgrading")
    public Boolean isUpgrading;

    @JsonName("homes.p.drEvents")
    public DrEventResponse drEvents;

    @JsonName("homes.p.filterReminderSettings")
    public FilterReminderSettings filterReminderSettings;

    @JsonName("homes.p.fanSwitch")
    public FanSwitch fanSwitch;

    @JsonName("homes.p.feelsLikeEnabled")
    public Boolean feelsLikeEnabled;

    @JsonName("homes.p.ventilationSettings")
    public VentilationSettings ventilationSettings;

    @JsonName("homes.p.heatSetpoint")
    public Float heatSetpoint;

    @JsonName("homes.p.coolSetpoint")
    public Float coolSetpoint;

    @JsonName("homes.p.endHeatSetpoint")
    public Float endHeatSetpoint;

    @JsonName("homes.p.indoorHumidity")
    public Float indoorHumidity;

    @JsonName("homes.p.indoorTemperature")
    public Float indoorTemperature;

    @JsonName("homes.p.outdoorHumidity")
    public Integer outdoorHumidity;

    @JsonName("homes.p.endCoolSetpoint")
    public Float endCoolSetpoint;

    @JsonName("homes.p.outdoorTemperature")
    public Float outdoorTemperature;

    @JsonName("homes.p.frostIndex")
    public Integer frostIndex;

    @JsonName("homes.p.screenConfiguration")
    public ScreenConfig screenConfig;

    @JsonName("homes.p.dhw")
    public DHW dhw;

    @JsonName("homes.p.humidifierRequest")
    public Integer humidifierRequest;

    @JsonName("homes.p.dehumidifierRequest")
    public Integer dehumidifierRequest;

    /**
     * This field reuses ThermostatModeType, so its value must be one of those five constants.
     */
    @JsonName("homes.p.heatCoolMode")
    public ThermostatModeType autoThermostatMode;

    @JsonName("homes.p.humidifierSetpoint")
    public Integer humidifierSetpoint;

    @JsonName("homes.p.dehumidifierSetpoint")
    public Integer dehumidifierSetpoint;
}
