/*
 * Shared analytics event for user interactions with the integrated heating system state. initTags
 * seeds the user trigger tag as NA, and setUserTrigger replaces it by mapping a trigger string
 * onto an InteractionTriggerValue label.
 */
package app.thermostat.events;

import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;
import thermostat.event.ThermostatEvent;

public final class IntegratedHeatingEvent extends TaggedEvent
{
  public static volatile IntegratedHeatingEvent instance;

  public static synchronized IntegratedHeatingEvent getInstance() {
    if(instance == null) {
      instance = new IntegratedHeatingEvent();
    }

    return instance;
  }

  @Override
  public EventLabel getEvent() {
    return ThermostatEvent.INTEGRATED_HEATING_SYSTEM_STATE_USER_INTERACTION;
  }

  @Override
  public void initTags() {
    tags.put(UserTriggerKey.USER_TRIGGER, InteractionTriggerValue.NA.toString());
  }

  public void setUserTrigger(String endState) {
     // Matching is exact and case-sensitive: "fan_change" records "Fan change", while "Fan_Change"
     // or any unknown string records NA. A null string throws NullPointerException from the
     // switch.
     switch (endState) {
        case "mode_change":
          tags.put(UserTriggerKey.USER_TRIGGER, InteractionTriggerValue.MODE_CHANGE.toString());
           break;
        case "fan_change":
          tags.put(UserTriggerKey.USER_TRIGGER, InteractionTriggerValue.FAN_CHANGE.toString());
           break;
        case "priority_change":
          tags.put(UserTriggerKey.USER_TRIGGER, InteractionTriggerValue.PRIORITY_CHANGE.toString());
           break;
        case "set_point_change":
          tags.put(UserTriggerKey.USER_TRIGGER, InteractionTriggerValue.SET_POINT_CHANGE.toString());
           break;
       default:
          tags.put(UserTriggerKey.USER_TRIGGER, InteractionTriggerValue.NA.toString());
           break;
    }
  }
}
