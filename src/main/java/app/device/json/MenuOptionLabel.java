/*
 * Display strings for the device menu entries (alert management, update frequency and leak
 * detector configuration), returned by toString() as the menu-option value.
 */
package app.device.json;

import app.analytics6.DisplayLabel;

public enum MenuOptionLabel implements DisplayLabel {
  MENU_MANAGE_ALERTS("Manage Alerts"),
  MENU_UPDATE_FREQ("Update Frequency"),
  MENU_LEAK_CONFIG("Leak Detector Configuration");

  private final String attrValue;

  MenuOptionLabel(String value) {
    this.attrValue = value;
  }

  public String toString() {
    return this.attrValue;
  }
}
