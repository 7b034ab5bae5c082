/*
 * Tag keys for the rebates event. toString returns the key text, such as "user id".
 */
package app.thermostat.events;

import app.analytics6.TagKey;

public enum RebateEventKey implements TagKey {
  SOURCE("source"),
  DURATION("duration"),
  USER_ID("user id");
  private String name;

  private RebateEventKey(String s) {
    name = s;
  }

  @Override
  public String toString() {
    return this.name;
  }

}
