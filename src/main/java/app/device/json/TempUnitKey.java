/*
 * Single-constant enum whose toString() gives the JSON property name for a temperature unit.
 */
package app.device.json;

import app.analytics6.TagKey;

public enum TempUnitKey implements TagKey {
  UNIT("temperatureUnit");

  private String attrKey;

  TempUnitKey(String attrKey) {
    this.attrKey = attrKey;
  }

  public String toString() {
    return this.attrKey;
  }
}
