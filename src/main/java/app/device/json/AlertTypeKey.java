/*
 * Single-constant enum whose toString() gives the JSON property name for an alert's type.
 */
package app.device.json;

import app.analytics6.TagKey;

public enum AlertTypeKey implements TagKey {
  ALERT_TYPE("alertType");

  private String attrKey;

  AlertTypeKey(String attrKey) {
    this.attrKey = attrKey;
  }

  public String toString() {
    return this.attrKey;
  }
}
