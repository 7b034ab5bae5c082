/*
 * Names the three DHW schedule calls for error reporting; DhwScheduleApi dispatches on their
 * ordinals, so the declaration order matters.
 */
package app.schedule10;

import app.error.HasReadableName;

public enum DhwScheduleType implements HasReadableName {
    GET_SCHEDULE("DHW Fetch Schedule"),
    GET_DEFAULT_SCHEDULE_TEMPLATE("DHW Fetch Schedule Template"),
    PUT_SCHEDULE("DHW Save Schedule");
  private String name;
  DhwScheduleType(String name) {
    this.name = name;
  }
    @Override
    public String getReadableName() {
      return name;
    }
}
