/*
 * Single-constant enum whose toString() gives "alertType", the property name AlertViewedEvent uses
 * for the alert type.
 */
package app.device.json;

import app.analytics6.TagKey;

public enum WldAlertTypeKey implements TagKey {
  ALERT_TYPE("alertType");

  private String attrKey;

  WldAlertTypeKey(String attrKey) {
    this.attrKey = attrKey;
  }

  public String toString() {
    return this.attrKey;
  }
}
