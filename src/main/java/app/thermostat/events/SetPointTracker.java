/*
 * Records tags for a setpoint change in two calls on one lazily created shared instance:
 * logThermostatState snapshots the device's schedule type, hold status, HVAC mode, fan mode,
 * setpoints, humidity and trigger source, then logSetPointChange adds the new setpoint and its
 * signed difference from the snapshot. Every temperature goes out as whole Fahrenheit degrees. The
 * snapshot lives in previousSetPoint, so it carries from the first call to the second and is
 * overwritten by the next snapshot. A null enum field on the device is logged as the NA option
 * instead of failing.
 */
package app.thermostat.events;

import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;
import app.schedule.HoldType;
import app.thermostat.model.FanMode;
import app.thermostat.model.ThermostatMode;
import com.honeywell.granite.framework.utils.Temperature;
import com.honeywell.granite.framework.utils.TemperatureUnit;
import schedule5.ScheduleType;
import thermostat.ThermostatDevice;
import thermostat.event.ThermostatEvent;
import app.features.FeatureFlags;

public final class SetPointTracker extends TaggedEvent {
  public static volatile SetPointTracker instance = null;
  /**
   * Assigned only by logThermostatState and read by logSetPointChange, so the snapshot call must
   * come first.
   */
  public Temperature previousSetPoint;

  public static synchronized SetPointTracker getInstance() {
    if (instance == null) {
      instance = new SetPointTracker();
    }
    return instance;
  }

  /** @see TaggedEvent */
  @Override
  public final void initTags() {
  }

  /** @see TaggedEvent */
  @Override
  public final EventLabel getEvent() {
    return ThermostatEvent.THERMOSTAT_SET_POINT_CHANGED;
  }

  // SET POINT CHANGE / THERMOSTAT STATE SNAPSHOT
  public final void logThermostatState(ThermostatDevice thermostatDevice, boolean isFromDashboard) {
    // The selected setpoint is logged as OLD_SET_POINT and also kept for the difference computed
    // later.
    previousSetPoint = thermostatDevice.getSelectedSetpoint();

    tags.put(SetPointChangeKey.THERMOSTAT_TYPE, FeatureFlags.getThermostatType(thermostatDevice.deviceType));
    tags.put(SetPointChangeKey.THERMOSTAT_SOURCE, FeatureFlags.getThermostatSource(thermostatDevice.deviceType));
    tags.put(SetPointChangeKey.OLD_SET_POINT, formatSetPoint(previousSetPoint));

    ScheduleType type = thermostatDevice.triggerState;
    String scheduleType;

    // A switch on a null enum throws, hence the null check; an unlisted ScheduleType also falls to
    // NA.
    if (null != type) {
      switch (type) {
        case None:
          scheduleType = ScheduleOption.NO_SCHEDULE.toString();
          break;
        case Timed:
          scheduleType = ScheduleOption.TIME_BASED.toString();
          break;
        case Geofence:
          scheduleType = ScheduleOption.LOCATION_BASED.toString();
          break;
        default:
          scheduleType = ScheduleOption.NA.toString();
      }
    } else {
      scheduleType = ScheduleOption.NA.toString();
    }

    tags.put(SetPointChangeKey.SCHEDULE_TYPE, scheduleType);

    String scheduleState;
    HoldType holdType = thermostatDevice.holdType;
    if (null != holdType) {
      switch (holdType) {
        case FOLLOWING_SCHEDULE:
          scheduleState = ScheduleOption.FOLLOWING_SCHEDULE.toString();
          break;
        case TEMPORARY_HOLD:
          scheduleState = ScheduleOption.TEMP_HOLD.toString();
          break;
        case PERMENANT_HOLD:
          scheduleState = ScheduleOption.PERMANENT_HOLD.toString();
          break;
        case HOLD_UNTIL:
          scheduleState = ScheduleOption.HOLD_UNTIL.toString();
          break;
        case NO_SCHEDULE:
          scheduleState = ScheduleOption.NO_SCHEDULE.toString();
          break;
        case VACATION_HOLD:
          scheduleState = ScheduleOption.VACATION_HOLD.toString();
          break;
        default:
          scheduleState = ScheduleOption.NA.toString();
          break;
      }

    } else {
      scheduleState = ScheduleOption.NA.toString();
    }
    tags.put(SetPointChangeKey.HOLD_STATUS, scheduleState);

    String hvacMode;
    ThermostatMode mode = thermostatDevice.heatCoolMode;
    if (mode == null) {
      hvacMode = ScheduleOption.NA.toString();
    } else {
      // Transitional heat and cool modes fold into HEAT and COOL, and every other non-null mode,
      // not only an automatic one, is logged as AUTO.
      switch (mode) {
        case Off:
          hvacMode = ScheduleOption.OFF.toString();
          break;
        case Heat:
        case Heat_Trans:
          hvacMode = ScheduleOption.HEAT.toString();
          break;
        case Cool:
        case Cool_Trans:
          hvacMode = ScheduleOption.COOL.toString();
          break;
        default:
          hvacMode = ScheduleOption.AUTO.toString();
          break;
      }
    }
    tags.put(SetPointChangeKey.HVAC_MODE, hvacMode);

    String fanMode;
    FanMode mFanMode = thermostatDevice.hvacState;
    if (null != mFanMode) {
      switch (mFanMode) {
        case On:
          fanMode = ScheduleOption.ON_MODE.toString();
          break;
        case Auto:
          fanMode = ScheduleOption.AUTO_MODE.toString();
          break;
        case Circulate:
          fanMode = ScheduleOption.CIRCULATE_MODE.toString();
          break;
        default:
          fanMode = ScheduleOption.NA.toString();
          break;
      }
    } else {
      fanMode = ScheduleOption.NA.toString();
    }
    tags.put(SetPointChangeKey.FAN_MODE, fanMode);

    // Both values pass through formatSetPoint, so a Celsius device still logs whole Fahrenheit
    // numbers.
    tags.put(SetPointChangeKey.INDOOR_TEMPERATURE, formatSetPoint(thermostatDevice.heatSetpoint));
    tags.put(SetPointChangeKey.OUTDOOR_TEMPERATURE, formatSetPoint(thermostatDevice.coolSetpoint));

    int ambientHumidity = thermostatDevice.getMeasuredValue();
    // Only a positive reading is logged, with a percent sign appended, e.g. 45 gives "45%"; zero
    // or a negative reading is logged as NA.
    String currentHumidity =
        ambientHumidity > 0
            ? String.format("%d%s", ambientHumidity, "%")
            : ScheduleOption.NA.toString();
    tags.put(SetPointChangeKey.INDOOR_HUMIDITY_READING, currentHumidity);

    // The trigger source is DASHBOARD when the flag is set and SOLUTION_CARD in every other case.
    if (isFromDashboard) {
      tags.put(SetPointChangeKey.TRIGGERED_FROM, ScheduleOption.DASHBOARD.toString());
    } else {
      tags.put(SetPointChangeKey.TRIGGERED_FROM, ScheduleOption.SOLUTION_CARD.toString());
    }
  }

  public final void logSetPointChange(Temperature setPoint) {
    tags.put(SetPointChangeKey.NEW_SET_POINT, formatSetPoint(setPoint));

    // Each value is converted to Fahrenheit if needed and truncated toward zero before
    // subtracting, while the logged setpoints are rounded by formatSetPoint; e.g. new 72.9°F and
    // old 70.2°F log as "73" and "70" but NET_TEMP_CHANGED is 72 - 70 = 2. A lowered setpoint
    // gives a negative number.
    int fahrenheitNow = setPoint.unit == TemperatureUnit.Fahrenheit ? (int)setPoint.degrees : (int)setPoint.toFahrenheit().degrees;
    int fahrenheitOld = previousSetPoint.unit == TemperatureUnit.Fahrenheit ? (int)previousSetPoint.degrees : (int)previousSetPoint.toFahrenheit().degrees;

    int setPointChange = fahrenheitNow - fahrenheitOld;
    tags.put(SetPointChangeKey.NET_TEMP_CHANGED, String.valueOf(setPointChange));
  }

  public final String formatSetPoint(Temperature setPoint) {
    String formattedSetPoint;
    // Fahrenheit values are used as they are and any other unit is converted first; %.0f rounds
    // half up and drops the decimals, so 71.5 gives "72" and 71.4 gives "71".
    if (setPoint.unit == TemperatureUnit.Fahrenheit) {
      formattedSetPoint = String.format("%.0f", setPoint.degrees);
    } else {
      float degreeF = setPoint.toFahrenheit().degrees;
      formattedSetPoint = String.format("%.0f", degreeF);
    }

    return formattedSetPoint;
  }
}
