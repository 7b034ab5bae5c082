/*
 * Labels the device requests, each constant carrying a readable name that getReadableName returns,
 * for example "Device Delete" for DELETE_DEVICE.
 */
package app.device3;

import app.error.HasReadableName;

public enum DeviceApiType implements HasReadableName {
  GET_DEVICES_BY_LOCATION("Device Fetch By Location"),
  CREATE_DEVICE("Device Create"),
  DELETE_DEVICE("Device Delete"),
  UPDATE_DEVICE_NAME("Device Update Name");

  private String name;

  DeviceApiType(String name) {
    this.name = name;
  }

  @Override
  public String getReadableName() {
    return this.name;
  }

}
