/*
 * Lists the alert request kinds, each with a readable label that getReadableName returns for it.
 */
package alerts;

import app.error.HasReadableName;

public enum AlertRequestType implements HasReadableName {
  GET_ALERT_CHIL("Alerts Fetch CHIL Settings"),
  GET_ALERT_SUBSCRIPTION("Alerts Fetch Subscription"),
  GET_ALERT_SETTINGS("Alerts Fetch Settings"),
  PUT_ALERT_SUBSCRIPTION("Alerts Save Subscription"),;

  AlertRequestType(String name) {
    this.name = name;
  }

  /**
   * Set only by the constructor and never reassigned.
   */
  private String name;

  @Override public String getReadableName() {
    return name;
  }
}
