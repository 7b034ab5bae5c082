/*
 * Builds the view-schedule analytics event on one shared instance from a thermostat's current
 * state. initTags calls markTimestamp and seeds every status field with N_A, except the schedule
 * type, which gets NONE. populateFromThermostat then translates the device's hold type, geofence
 * trigger, mode, setpoints, fan speed and priority lever into ThermostatActionValue labels.
 * setEndState records how the view ended, and submitWithDuration adds the elapsed seconds and
 * calls tagEvent. Temperatures pass through formatTemperature, so each temperature tag holds whole
 * Fahrenheit degrees as text.
 */
package app.thermostat.events;

import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;
import com.honeywell.granite.framework.utils.Temperature;
import com.honeywell.granite.framework.utils.TemperatureUnit;
import app.model3.FanSpeed;
import app.features.FeatureFlags;
import app.priority.PriorityLever;
import app.priority.PriorityLeverSelection;
import app.schedule.HoldType;
import schedule5.ScheduleType;
import thermostat.ThermostatDevice;
import thermostat.event.ThermostatEvent;

public final class ThermostatScheduleEvent extends TaggedEvent {
    public static volatile ThermostatScheduleEvent instance;

    /**
     * Lazily creates the shared instance under the class lock. The field is public and volatile,
     * so code that sets it to null causes the next call to build a fresh instance.
     */
    public static synchronized ThermostatScheduleEvent getInstance() {
        if(instance == null)
            instance = new ThermostatScheduleEvent();
        return instance;
    }

    @Override
    public EventLabel getEvent() {
        return ThermostatEvent.THERMOSTAT_VIEW_SCHEDULE_EVENT;
    }

    @Override
    public void initTags() {
        markTimestamp();
        // DURATION keeps this N_A text until submitWithDuration overwrites it with seconds.
        tags.put(ThermostatStatusField.DURATION, ThermostatActionValue.N_A.toString());
        tags.put(ThermostatStatusField.END_STATE, ThermostatActionValue.N_A.toString());
        tags.put(ThermostatStatusField.THERMOSTAT_TYPE, ThermostatActionValue.N_A.toString());
        tags.put(ThermostatStatusField.THERMOSTAT_HOLD_STATE, ThermostatActionValue.N_A.toString());
        tags.put(ThermostatStatusField.SCHEDULE_STATE, ThermostatActionValue.N_A.toString());
        tags.put(ThermostatStatusField.INDOOR_TEMPERATURE, ThermostatActionValue.N_A.toString());
        tags.put(ThermostatStatusField.THERMOSTAT_SET_POINT, ThermostatActionValue.N_A.toString());
        tags.put(ThermostatStatusField.THERMOSTAT_SYSTEM_MODE, ThermostatActionValue.N_A.toString());
        tags.put(ThermostatStatusField.CURRENT_SCHEDULED_COOL_SET_POINT, ThermostatActionValue.N_A.toString());
        tags.put(ThermostatStatusField.CURRENT_SCHEDULED_HEAT_SET_POINT, ThermostatActionValue.N_A.toString());
        tags.put(ThermostatStatusField.CURRENT_SCHEDULED_FAN_STATE, ThermostatActionValue.N_A.toString());
        tags.put(ThermostatStatusField.CURRENT_SCHEDULE_PRIORITY_STATE, ThermostatActionValue.N_A.toString());
        tags.put(ThermostatStatusField.DAY_ROUTINE_SELECTION, ThermostatActionValue.N_A.toString());
        tags.put(ThermostatStatusField.SCHEDULE_TYPE, ThermostatActionValue.NONE.toString());
    }

    // Temperatures are always reported in Fahrenheit, rounded to whole degrees
    public String formatTemperature(final Temperature temperature) {
        // Fahrenheit values are formatted directly, and other units are converted with
        // toFahrenheit first. %.0f rounds half up, so 71.5 becomes "72". A null temperature throws
        // NullPointerException when its unit is read.
        if (temperature.unit== TemperatureUnit.Fahrenheit) {
            return String.format("%.0f", temperature.degrees);
        } else {
            return String.format("%.0f", temperature.toFahrenheit().degrees);
        }
    }

    public void setDayRoutineSelection(int numOfSelectedDays){
        // Only exactly one selected day counts as SINGLE_DAY; 0, 2 or a negative count all record
        // GROUPED_DAY.
        if(numOfSelectedDays==1){
            tags.put(ThermostatStatusField.DAY_ROUTINE_SELECTION, ThermostatActionValue.SINGLE_DAY.toString());
        }
        else{
            tags.put(ThermostatStatusField.DAY_ROUTINE_SELECTION, ThermostatActionValue.GROUPED_DAY.toString());
        }
    }

    public void setEndState(final ThermostatActionValue endState) {

        // A null endState throws NullPointerException from toString, and the previous end state
        // stays in place.
        tags.put(ThermostatStatusField.END_STATE, endState.toString());
    }

    public void populateFromThermostat(final ThermostatDevice thermostat) {
        // With no thermostat, the method returns early and every tag keeps its earlier value,
        // whether seeded or set by a prior call.
        if(thermostat==null){
          return;
        }
        // Defaults used when the matching device field is null: NA for hold state, N_A for
        // schedule and priority, and AUTO for mode and fan.
        String holdState=ScheduleOption.NA.toString();
        String scheduleState=ThermostatActionValue.N_A.toString();
        String systemMode=ThermostatActionValue.AUTO.toString();
        String fanState=ThermostatActionValue.AUTO.toString();
        String priorityState=ThermostatActionValue.N_A.toString();

        // FeatureFlags derives the type and source from the device type. THERMOSTAT_SOURCE is not
        // seeded by initTags, so it appears only after this call.
        tags.put(ThermostatStatusField.THERMOSTAT_TYPE, FeatureFlags.getThermostatType(thermostat.deviceType));
        tags.put(ThermostatStatusField.THERMOSTAT_SOURCE, FeatureFlags.getThermostatSource(thermostat.deviceType));

        if(thermostat.holdType!=null){
            // Each listed hold type maps to its label. Any other value, or a null hold type,
            // records ScheduleOption.NA.
            switch (thermostat.holdType) {
                case PERMENANT_HOLD: holdState=ThermostatActionValue.PERMANENT_HOLD.toString();
                    break;
                case TEMPORARY_HOLD: holdState=ThermostatActionValue.TEMPORARY_HOLD.toString();
                    break;
                case FOLLOWING_SCHEDULE: holdState=ThermostatActionValue.FOLLOWING_SCHEDULE.toString();
                    break;
                case VACATION_HOLD: holdState=ThermostatActionValue.VACATION_HOLD.toString();
                    break;
                case NO_SCHEDULE: holdState=ThermostatActionValue.NO_SCHEDULE.toString();
                    break;
                case HOLD_UNTIL: holdState=ThermostatActionValue.HOLD_UNTIL.toString();
                    break;
                default: holdState=ScheduleOption.NA.toString();
                    break;
            }
        }
        tags.put(ThermostatStatusField.THERMOSTAT_HOLD_STATE, holdState);

        if(thermostat.geofenceTrigger!=null){
            // Geofence trigger ON records RUNNING and OFF records PAUSED; null or other values
            // keep N_A.
            switch (thermostat.geofenceTrigger) {
                case ON: scheduleState=ThermostatActionValue.RUNNING.toString();
                    break;
                case OFF: scheduleState=ThermostatActionValue.PAUSED.toString();
                    break;
                default: scheduleState=ThermostatActionValue.N_A.toString();
                    break;
            }
        }
        tags.put(ThermostatStatusField.SCHEDULE_STATE, scheduleState);
        // Both temperatures go through formatTemperature, so a null setpoint here throws before
        // the remaining tags are written.
        tags.put(ThermostatStatusField.INDOOR_TEMPERATURE, formatTemperature(thermostat.heatSetpoint));
        tags.put(ThermostatStatusField.THERMOSTAT_SET_POINT, formatTemperature(thermostat.getSelectedSetpoint()));

        if(thermostat.heatCoolMode!=null){
            // Cool and Cool_Trans record COOL, Heat and Heat_Trans record HEAT, and Off records
            // OFF. Any other mode, or a null mode, records AUTO.
            switch (thermostat.heatCoolMode) {
                case Cool :
                case Cool_Trans :
                    systemMode=ThermostatActionValue.COOL.toString();
                    break;
                case Heat :
                case Heat_Trans :
                    systemMode=ThermostatActionValue.HEAT.toString();
                    break;
                case Off :
                    systemMode=ThermostatActionValue.OFF.toString();
                    break;
                default: systemMode=ThermostatActionValue.AUTO.toString();
                    break;
            }
        }
        tags.put(ThermostatStatusField.THERMOSTAT_SYSTEM_MODE,systemMode);

        // The constants sit on the left of equals, so a null triggerState falls through to NA
        // without an exception. Geofence gives LOCATION and Timed gives TIME.
        tags.put(ThermostatStatusField.SCHEDULE_TYPE, ScheduleType.Geofence.equals(thermostat.triggerState) ?
          ThermostatActionValue.LOCATION.toString() :
          ScheduleType.Timed.equals(thermostat.triggerState) ? ThermostatActionValue.TIME.toString() : ThermostatActionValue.NA.toString()
        );
        // Passing 0 always records GROUPED_DAY, since only a count of exactly 1 gives SINGLE_DAY.
        setDayRoutineSelection(0);

        // When the thermostat is following its schedule, the scheduled cool and heat tags take the
        // low setpoints. In every other hold state, including null, they take the auto setpoints.
        if(thermostat.holdType==HoldType.FOLLOWING_SCHEDULE){
            tags.put(ThermostatStatusField.CURRENT_SCHEDULED_COOL_SET_POINT, formatTemperature(thermostat.coolLowSetpoint));
            tags.put(ThermostatStatusField.CURRENT_SCHEDULED_HEAT_SET_POINT, formatTemperature(thermostat.heatLowSetpoint));
        }

        else{
            tags.put(ThermostatStatusField.CURRENT_SCHEDULED_COOL_SET_POINT, formatTemperature(thermostat.coolAutoSetpoint));
            tags.put(ThermostatStatusField.CURRENT_SCHEDULED_HEAT_SET_POINT, formatTemperature(thermostat.heatAutoSetpoint));
        }

        // When fanSpeed is null, the fan tag is not written and keeps its earlier value. Otherwise
        // the label is compared case-insensitively with the text of each FanSpeed constant, and a
        // label matching none stays AUTO.
        if(thermostat.fanSpeed!=null){
            if (FanSpeed.AUTO.toString().equalsIgnoreCase(thermostat.fanSpeed.label)){
                fanState=ThermostatActionValue.AUTO.toString();
            } else if (FanSpeed.LOW.toString().equalsIgnoreCase(thermostat.fanSpeed.label)){
                fanState=ThermostatActionValue.LOW.toString();
            } else if (FanSpeed.MEDIUM.toString().equalsIgnoreCase(thermostat.fanSpeed.label)){
                fanState=ThermostatActionValue.MEDIUM.toString();
            } else if (FanSpeed.HIGH.toString().equalsIgnoreCase(thermostat.fanSpeed.label)){
                fanState=ThermostatActionValue.HIGH.toString();
            }
            tags.put(ThermostatStatusField.CURRENT_SCHEDULED_FAN_STATE, fanState);
        }

      PriorityLeverSelection currentSchedule = thermostat.currentSchedule;

      // PICK_ROOMS and FOLLOW_ME levers get their own labels; a null schedule or any other lever
      // records N_A.
      if (currentSchedule != null) {
          if (PriorityLever.PICK_ROOMS.equals(currentSchedule.priorityLever)) {
              priorityState = ThermostatActionValue.PICK_ROOMS.toString();
          } else if(PriorityLever.FOLLOW_ME.equals(thermostat.currentSchedule.priorityLever)){
              priorityState = ThermostatActionValue.FOLLOW_ME.toString();
          }
      }
      tags.put(ThermostatStatusField.CURRENT_SCHEDULE_PRIORITY_STATE, priorityState);
    }

    public void submitWithDuration() {
        // Elapsed whole seconds since the inherited timestamp, cast to int: 12345 ms gives 12.
        final int duration = (int) ((System.currentTimeMillis() - timestamp)/1000L);
        tags.put(ThermostatStatusField.DURATION, String.valueOf(duration));
        tagEvent();
    }
}
