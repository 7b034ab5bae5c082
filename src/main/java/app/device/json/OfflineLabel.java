/*
 * Single-constant enum giving the "Offline" display string, which TroubleShootViewedEvent uses as
 * its error-type value.
 */
package app.device.json;

import app.analytics6.DisplayLabel;

public enum OfflineLabel implements DisplayLabel {
  OFFLINE("Offline");

  private String attrValue;

  OfflineLabel(String attrValue) {
    this.attrValue = attrValue;
  }

  public String toString() {
    return this.attrValue;
  }
}
