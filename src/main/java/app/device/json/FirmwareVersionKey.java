/*
 * Single-constant enum whose toString() gives the JSON property name for a firmware version.
 */
package app.device.json;

import app.analytics6.TagKey;

public enum FirmwareVersionKey implements TagKey {
  FW_VERSION("fwVersion");

  private String attrKey;

  FirmwareVersionKey(String attrKey) {
    this.attrKey = attrKey;
  }

  public String toString() {
    return this.attrKey;
  }
}
