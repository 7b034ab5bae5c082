package app.analytics.device;

import app.analytics6.TagKey;

/**
 * Keys used in the device-properties payload. Each constant carries the
 * on-wire name used when building event JSON.
 */
public enum EventPropertyKey implements TagKey {
  DEVICE_TYPE("deviceType"),
  DEVICE_CLASS("deviceClass"),
  DEVICE_ID("deviceID");

  private String name;

  private EventPropertyKey(String name) {
    this.name = name;
  }

  @Override
  public String toString() {
    // Returns the on-wire name, so these keys appear in JSON as "deviceType", not DEVICE_TYPE.
    return this.name;
  }
}
