/*
 * Tag keys for device attributes; toString returns the stored key string, so MINI_SPLIT_COUNT
 * reports as TormeRexCount.
 */
package app.thermostat.events;

import app.analytics6.TagKey;

public enum DeviceKey implements TagKey {

  MASTER_DEVICE_TYPE("MasterDeviceType"),
  MINI_SPLIT_COUNT("TormeRexCount");

  private String name;

  DeviceKey(String name) {
    this.name = name;
  }

  @Override
  public String toString() {
    return name;
  }
}
