/*
 * Collects tags for the schedule-creation analytics event on one shared instance. initTags seeds
 * the start state as POST_INSTALL and most answer tags as NA. Setters then overwrite single tags
 * with CreateScheduleValue labels, and submitWithDuration adds the elapsed seconds and calls
 * tagEvent. TEMP_SCALE and LOCATION_ACCESS_RESPONSE are not seeded, so they appear only once their
 * setter runs.
 */
package app.thermostat.events;

import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;
import com.honeywell.granite.framework.utils.TemperatureUnit;
import thermostat.event.ThermostatEvent;

public final class CreateScheduleEvent extends TaggedEvent {
  public static volatile CreateScheduleEvent instance;

  public static synchronized CreateScheduleEvent getInstance() {
    if(instance == null) {
      instance = new CreateScheduleEvent();
    }
    return instance;
  }

  @Override
  public EventLabel getEvent() {
    return ThermostatEvent.THERMOSTAT_CREATE_SCHEDULE_EVENT;
  }

  @Override
  public void initTags() {
    tags.put(CreateScheduleKey.START_STATE, String.valueOf(CreateScheduleValue.POST_INSTALL));
    tags.put(CreateScheduleKey.WEEKLY_ROUTINE_SELECTION, String.valueOf(CreateScheduleValue.NA));
    tags.put(CreateScheduleKey.SLEEP_PERIOD_SCHEDULE, String.valueOf(CreateScheduleValue.NA));
    tags.put(CreateScheduleKey.COPY_SCHEDULE_RESPONSE, String.valueOf(CreateScheduleValue.NA));
    tags.put(CreateScheduleKey.GEO_FENCE_LEARN_MORE, String.valueOf(CreateScheduleValue.NA));
    tags.put(CreateScheduleKey.GEO_FENCE_LEARN_MORE_VIDEO, String.valueOf(CreateScheduleValue.NA));
    tags.put(CreateScheduleKey.LOCATION_SERVICE_RESPONSE, String.valueOf(CreateScheduleValue.NA));
  }

  /**
   * Adds LOCATION_ACCESS_RESPONSE, which initTags does not seed. A null value is stored as the
   * text "null".
   */
  public void setLocationAccessResponse(CreateScheduleValue value){
    tags.put(CreateScheduleKey.LOCATION_ACCESS_RESPONSE, String.valueOf(value));
  }

  /**
   * true stores NO and false stores YES under SLEEP_PERIOD_SCHEDULE, replacing the NA default.
   */
  public void setSleepPeriodSchedule(boolean is24Hr){
    if(is24Hr) {
      tags.put(CreateScheduleKey.SLEEP_PERIOD_SCHEDULE, String.valueOf(CreateScheduleValue.NO));
    } else{
      tags.put(CreateScheduleKey.SLEEP_PERIOD_SCHEDULE, String.valueOf(CreateScheduleValue.YES));
    }
  }

  /**
   * Only Fahrenheit maps to FAHRENHEIT; every other unit, including null, records CELSIUS.
   */
  public void setTempScale(TemperatureUnit tempScale){
    if(tempScale == TemperatureUnit.Fahrenheit){
      tags.put(CreateScheduleKey.TEMP_SCALE, String.valueOf(CreateScheduleValue.FAHRENHEIT));
    } else{
      tags.put(CreateScheduleKey.TEMP_SCALE, String.valueOf(CreateScheduleValue.CELSIUS));
    }
  }

  public void submitWithDuration() {
    // Whole seconds since the inherited timestamp: 90500 ms elapsed gives 90.
    int duration = (int) ((System.currentTimeMillis() - timestamp) / 1000L);
    tags.put(CreateScheduleKey.DURATION, String.valueOf(duration));
    tagEvent();
  }
}
