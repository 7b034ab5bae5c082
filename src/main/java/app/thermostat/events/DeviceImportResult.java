/*
 * Outcome labels for a device import, each returning its display text from toString, with NA as
 * the not-applicable case.
 */
package app.thermostat.events;

import app.analytics6.DisplayLabel;

public enum DeviceImportResult implements DisplayLabel {
  SUCCESS("Success"),
  FAILURE("Fail"),
  NO_DEVICE_TO_IMPORT("No Devies to Import"),
  ALREADY_IMPORTED("Devices already imported"),
  CANCEL("Cancel"),
  NA("Not Applicable"),
  TIMEOUT("Time out");

  private String name;
  private DeviceImportResult(String s){
    name = s;
  }
  @Override
  public String toString()
  {
    return name;
  }
}
