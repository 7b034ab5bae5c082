/*
 * Single tag key for the integrated heating event; toString returns "UserTrigger".
 */
package app.thermostat.events;

import app.analytics6.TagKey;

public enum UserTriggerKey implements TagKey {
  USER_TRIGGER("UserTrigger");

  private String name;

  private UserTriggerKey(String s) {
    name = s;
  }

  @Override
  public String toString() {
    return this.name;
  }

}
