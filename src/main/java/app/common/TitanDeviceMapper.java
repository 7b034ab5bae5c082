package app.common;

import com.honeywell.granite.framework.utils.LyricTime;
import com.honeywell.granite.framework.utils.TemperatureUnit;
import com.honeywell.granite.restclient.titan.device.response.stat.config.Configuration;
import com.honeywell.granite.restclient.titan.device.response.stat.config.TemperatureUnitType;
import com.honeywell.granite.restclient.titan.device.response.stat.status.Status;
import com.solnetro.granite.restclient.titan.devices.response.stat.StatTitanDeviceResponse;

import app.thermostat.model.ThermostatMode;
import app.ui.progress.ProgressDialogs;
import schedule5.ToggleState;
import thermostat.ThermostatDevice;

/**
 * Copies a Titan thermostat's configuration and status onto the device, into the fields that
 * StatDeviceLogic.applyStatDeviceResponse fills from the classic response (same meaning, same
 * place). A null response or section changes nothing of that section.
 */
public final class TitanDeviceMapper {
    private TitanDeviceMapper() {
    }

    public static void applyTitanResponse(ThermostatDevice t, StatTitanDeviceResponse response) {
        if (response == null) {
            return;
        }
        Configuration config = response.getConfiguration();
        if (config != null) {
            // As for the classic response, a missing increment means 15 minutes.
            t.lockLevel = config.allowedTimeIncrements == 0 ? 15 : config.allowedTimeIncrements;
            // The unit is set before the conversions below, which read it.
            if (config.temperatureUnits != null) {
                t.temperatureUnit = config.temperatureUnits == TemperatureUnitType.C ? TemperatureUnit.Celsius : TemperatureUnit.Fahrenheit;
            }
            t.coolBaseSetpoint = ProgressDialogs.toTemperature(t.deviceType, t.temperatureUnit, config.maximumCoolSetpointAllowed);
            t.heatBaseSetpoint = ProgressDialogs.toTemperature(t.deviceType, t.temperatureUnit, config.maximumHeatSetpointAllowed);
            t.coolHighSetpoint = ProgressDialogs.toTemperature(t.deviceType, t.temperatureUnit, config.minimumCoolSetpointAllowed);
            t.heatHighSetpoint = ProgressDialogs.toTemperature(t.deviceType, t.temperatureUnit, config.minimumHeatSetpointAllowed);
        }
        Status status = response.getStatus();
        if (status != null) {
            // Only an explicit false turns the schedule off; a missing flag counts as on.
            t.geofenceTrigger = Boolean.FALSE.equals(status.scheduleEnabled) ? ToggleState.OFF : ToggleState.ON;
            t.heatSetpoint = ProgressDialogs.toTemperature(t.deviceType, t.temperatureUnit, status.indoorTemperature);
            t.coolSetpoint = ProgressDialogs.toTemperature(t.deviceType, t.temperatureUnit, status.outdoorTemperature);
            t.heatLowSetpoint = ProgressDialogs.toTemperature(t.deviceType, t.temperatureUnit, status.heatSetpoint);
            t.coolLowSetpoint = ProgressDialogs.toTemperature(t.deviceType, t.temperatureUnit, status.coolSetpoint);
            t.heatAutoSetpoint = ProgressDialogs.toTemperature(t.deviceType, t.temperatureUnit, status.endHeatSetpoint);
            t.coolAutoSetpoint = ProgressDialogs.toTemperature(t.deviceType, t.temperatureUnit, status.endCoolSetpoint);
            t.measuredTemperature = status.indoorHumidity != null ? status.indoorHumidity.floatValue() : 0.0f;
            if (status.thermostatMode != null) {
                t.heatCoolMode = toMode(status.thermostatMode.name());
            }
            if (status.nextPeriodTime != null) {
                t.heatRangeLimits = new LyricTime(status.nextPeriodTime);
            }
            // The display options the screen display settings show and change (home = day, idle = night).
            if (status.screenConfig != null) {
                t.dayScreenOption = status.screenConfig.getHome();
                t.nightScreenOption = status.screenConfig.getIdle();
            }
        }
    }

    /** The Titan mode names map one to one; any other name leaves the mode Off. */
    private static ThermostatMode toMode(String titanMode) {
        switch (titanMode) {
            case "EMERGENCY_HEAT":
                return ThermostatMode.EmergencyHeat;
            case "HEAT":
                return ThermostatMode.Heat;
            case "COOL":
                return ThermostatMode.Cool;
            case "AUTO":
                return ThermostatMode.Auto;
            default:
                return ThermostatMode.Off;
        }
    }
}
