/*
 * Tag keys for the backlight event. toString yields the key text, such as "endstate" for ENDSTATE.
 */
package app.thermostat.events;

import app.analytics6.TagKey;

public enum BacklightEventKey implements TagKey {
  EVENT_TIME_STAMP("TimeStamp"),
  DURATION("duration"),
  ENDSTATE("endstate");

  private String name;

  private BacklightEventKey(String s) {
    name = s;
  }

  @Override
  public String toString() {
    return this.name;
  }

}
