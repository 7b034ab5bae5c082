/*
 * Labels for what triggered an integrated heating interaction. toString returns the text stored in
 * the UserTrigger tag, such as "SetPoint change".
 */
package app.thermostat.events;

import app.analytics6.DisplayLabel;

public enum InteractionTriggerValue implements DisplayLabel {
  NA("Not Applicable"),
  MODE_CHANGE("Mode change"),
  FAN_CHANGE("Fan change"),
  PRIORITY_CHANGE("Priority change"),
  SET_POINT_CHANGE("SetPoint change");
  private String name;
  private InteractionTriggerValue(String s){
    name = s;
  }
  @Override
  public String toString()
  {
    return name;
  }
}
