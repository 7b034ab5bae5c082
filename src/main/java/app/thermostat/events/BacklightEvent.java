/*
 * Single shared analytics event for the backlight. getInstance lazily builds the one object, and
 * initTags seeds the end state, timestamp and duration with placeholders. submitWithState then
 * fills in the real end state and the elapsed seconds before calling tagEvent.
 */
package app.thermostat.events;

import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;
import thermostat.event.ThermostatEvent;

public final class BacklightEvent extends TaggedEvent {
  public static volatile BacklightEvent instance;

  public static synchronized BacklightEvent getInstance() {
    if(instance == null) {
      instance = new BacklightEvent();
    }
    return instance;
  }

  @Override
  public EventLabel getEvent() {
    return ThermostatEvent.BACKLIGHT;
  }

  @Override
  public void initTags() {
    tags.put(BacklightEventKey.ENDSTATE, BacklightStatusValue.NOT_APPLICABLE.toString());
    tags.put(BacklightEventKey.EVENT_TIME_STAMP, String.valueOf(0));
    tags.put(BacklightEventKey.DURATION, String.valueOf(0));
  }

  public void submitWithState(String endState) {
    // Elapsed time since the inherited timestamp, truncated to whole seconds: 4999 ms gives 4.
    int duration = (int) ((System.currentTimeMillis() - timestamp) / 1000L);
    tags.put(BacklightEventKey.DURATION, String.valueOf(duration));
    tags.put(BacklightEventKey.ENDSTATE, endState);
    tagEvent();
  }

}
