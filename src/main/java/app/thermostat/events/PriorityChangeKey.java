/*
 * Tag keys for the priority-change event, covering thermostat type, new and old priority, and room
 * counts. toString returns the key text.
 */
package app.thermostat.events;

import app.analytics6.TagKey;

public enum PriorityChangeKey implements TagKey {
  THERMOSTAT_TYPE("thermostat type"),
  NEW_PRIORITY("new priority"),
  OLD_PRIORITY("old priority"),
  NUMBER_OF_ROOMS_SELECTED("number of rooms selected"),
  TOTAL_NUMBER_OF_ROOMS("total number of rooms");

  private String name;

  private PriorityChangeKey(String s) {
    name = s;
  }

  @Override
  public String toString() {
    return this.name;
  }

}
