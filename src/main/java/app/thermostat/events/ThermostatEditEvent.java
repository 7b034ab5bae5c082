/*
 * Builds one shared analytics event describing a thermostat edit: the setpoints, fan speed and
 * priority mode in force. The caller first runs populateFromThermostat, which stores the device,
 * restarts the timer and records the type, source, schedule, fan and priority tags. The caller
 * then assigns the four public setpoint fields. Finally, recordSetPointChanges adds the elapsed
 * seconds and the two setpoint tags and sends the event. initTags adds nothing, so only tags put
 * by these two methods are sent.
 */
package app.thermostat.events;

import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;
import app.model3.FanSpeed;
import app.priority.PriorityLever;
import app.priority.PriorityLeverSelection;
import app.ui.progress.ProgressDialogs;
import com.honeywell.granite.framework.utils.Temperature;
import com.honeywell.granite.framework.utils.TemperatureUnit;
import app.features.FeatureFlags;
import java.util.HashMap;
import logging.Logger2;
import schedule5.ScheduleType;
import thermostat.ThermostatDevice;
import thermostat.event.ThermostatEvent;

/**
 * This class handles tagging ThermostatEditEvent for setpoint, fan and priority changes.
 *
 */
public final class ThermostatEditEvent extends TaggedEvent {

  public static volatile ThermostatEditEvent instance = null;

  /**
   * Device whose temperature unit decides setpoint adjustment; it is set by
   * populateFromThermostat.
   */
  public ThermostatDevice thermostat;
  /**
   * Before and after values of each setpoint. A pair with either side null is reported as No
   * rather than compared.
   */
  public Temperature coolSetPointBefore;
  public Temperature coolSetPointAfter;
  public Temperature heatSetPointBefore;
  public Temperature heatSetPointAfter;

  public static synchronized ThermostatEditEvent getInstance() {
    if (instance == null) {
      instance = new ThermostatEditEvent();
    }

    return instance;
  }

  @Override
  public EventLabel getEvent() {
    return ThermostatEvent.THERMOSTAT_EDIT_SCHEDULE_EVENT;
  }

  @Override
  public void initTags() { }

  public void recordSetPointChanges() {
    // Whole seconds since markTimestamp ran in populateFromThermostat, truncated toward zero.
    int secondsTaken = (int) ((System.
        currentTimeMillis() - timestamp) / 1000);

    tags.put(ThermostatField.DURATION, String.valueOf(secondsTaken));

    //a changed setpoint is tagged with its new value, otherwise with No
    if (coolSetPointBefore != null && coolSetPointAfter != null){
      // Compares the raw float degrees exactly, so 72.0 against 72.0 counts as unchanged, while
      // 72.0 against 72.5 records 72.5 before any Celsius adjustment.
      boolean coolSetPointChanged = coolSetPointBefore.degrees != coolSetPointAfter.degrees;
      if (coolSetPointChanged){
        float adjustedSetPoint = coolSetPointAfter.degrees;
        // Only Celsius values pass through ProgressDialogs.adjustCelsius before tagging;
        // Fahrenheit values are tagged as stored.
        if (thermostat.temperatureUnit.equals(TemperatureUnit.Celsius)) {
          adjustedSetPoint = ProgressDialogs.adjustCelsius(adjustedSetPoint);
        }
        tags.put(ThermostatEventKey.COOL_SET_POINT_ADJUSTED, String.valueOf(adjustedSetPoint));
      } else {
        tags.put(ThermostatEventKey.COOL_SET_POINT_ADJUSTED, ScheduleOptionValue.NO.toString());
      }
    } else {
      tags.put(ThermostatEventKey.COOL_SET_POINT_ADJUSTED, ScheduleOptionValue.NO.toString());
    }

    // Same rule as the cool pair, applied to the heat setpoints.
    if (heatSetPointBefore != null && heatSetPointAfter != null) {
      boolean heatSetPointChanged = heatSetPointBefore.degrees != heatSetPointAfter.degrees;
      if (heatSetPointChanged) {
        float adjustedSetPoint = heatSetPointAfter.degrees;
        if (thermostat.temperatureUnit.equals(TemperatureUnit.Celsius)) {
          adjustedSetPoint = ProgressDialogs.adjustCelsius(adjustedSetPoint);
        }
        tags.put(ThermostatEventKey.HEAT_SET_POINT_ADJUSTED, String.valueOf(adjustedSetPoint));
      } else {
        tags.put(ThermostatEventKey.HEAT_SET_POINT_ADJUSTED, ScheduleOptionValue.NO.toString());
      }
    } else {
      tags.put(ThermostatEventKey.HEAT_SET_POINT_ADJUSTED, ScheduleOptionValue.NO.toString());
    }

    // A failure while sending is logged, and the tag map is replaced with an empty one so the
    // shared instance does not carry those tags forward.
    try {
      tagEvent();
    } catch (Exception e) {
      Logger2.logException("Cannot tag Thermostat Mode event", e);
      tags = new HashMap<>();
    }
  }

  /**
   * Must run before recordSetPointChanges, because it stores the device that method reads and
   * restarts the duration timer.
   */
  public void populateFromThermostat(ThermostatDevice thermostat) {
    this.thermostat = thermostat;
    markTimestamp();

    tags.put(ThermostatEventKey.THERMOSTAT_TYPE, FeatureFlags.getThermostatType(thermostat.deviceType));
    tags.put(ThermostatEventKey.THERMOSTAT_SOURCE, FeatureFlags.getThermostatSource(thermostat.deviceType));
    // Geofence gives Location, Timed gives Time, and any other trigger state, including null,
    // gives N/A. The constant is on the left of equals, so a null triggerState does not throw.
    tags.put(ThermostatEventKey.SCHEDULE_TYPE,
        ScheduleType.Geofence.equals(thermostat.triggerState) ? ScheduleOptionValue.LOCATION.toString() : ScheduleType.Timed.equals(thermostat.triggerState) ? ScheduleOptionValue.TIME.toString() :
            ScheduleOptionValue.NA.toString());
    // Period time is always recorded as No here.
    tags.put(ThermostatEventKey.PERIOD_TIME, ScheduleOptionValue.NO.toString());
    // With a null fanSpeed, no fan tag is put at all.
    if (thermostat.fanSpeed != null) {
      // Starts as AUTO, so a label matching none of the four speeds is also reported as AUTO.
      // Matching ignores case, so a label equal to FanSpeed.LOW's text in any case gives LOW.
      String fanSpeedResponse = ThermostatActionValue.AUTO.toString();
      if (FanSpeed.AUTO.toString().equalsIgnoreCase(thermostat.fanSpeed.label)) {
        fanSpeedResponse = ThermostatActionValue.AUTO.toString();
      } else if (FanSpeed.LOW.toString().equalsIgnoreCase(thermostat.fanSpeed.label)) {
        fanSpeedResponse = ThermostatActionValue.LOW.toString();
      } else if (FanSpeed.MEDIUM.toString().equalsIgnoreCase(thermostat.fanSpeed.label)) {
        fanSpeedResponse = ThermostatActionValue.MEDIUM.toString();
      } else if (FanSpeed.HIGH.toString().equalsIgnoreCase(thermostat.fanSpeed.label)) {
        fanSpeedResponse = ThermostatActionValue.HIGH.toString();
      }
      tags.put(ThermostatEventKey.FAN_ADJUSTED, fanSpeedResponse);
    }

    //Set to Pick Rooms/Follow Me/N/A
    final PriorityLeverSelection priorityLeverSelection = thermostat.currentSchedule;
    // Defaults to N_A, which is kept when there is no current schedule or when its priority lever
    // is neither PICK_ROOMS nor FOLLOW_ME.
    String adjustedPriorityResponse = ThermostatActionValue.N_A.toString();


    if (priorityLeverSelection != null) {
      if (PriorityLever.PICK_ROOMS.equals(priorityLeverSelection.priorityLever)) {
        adjustedPriorityResponse = ThermostatActionValue.PICK_ROOMS.toString();
      } else if (PriorityLever.FOLLOW_ME.equals(thermostat.currentSchedule.priorityLever)) {
        adjustedPriorityResponse = ThermostatActionValue.FOLLOW_ME.toString();
      }
    }
    tags.put(ThermostatEventKey.PRIORITY_ADJUSTED, adjustedPriorityResponse);
  }
}
