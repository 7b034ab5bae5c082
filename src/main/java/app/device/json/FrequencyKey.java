/*
 * Single-constant enum whose toString() gives the JSON property name for an update frequency.
 */
package app.device.json;

import app.analytics6.TagKey;

public enum FrequencyKey implements TagKey {
  FREQUENCY("frequency");

  private String attrKey;

  FrequencyKey(String attrKey) {
    this.attrKey = attrKey;
  }

  public String toString() {
    return this.attrKey;
  }
}
