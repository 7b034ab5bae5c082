/*
 * Display strings for Celsius and Fahrenheit, returned by toString() as temperature-unit values.
 */
package app.device.json;

import app.analytics6.DisplayLabel;

public enum TempUnitLabel implements DisplayLabel {
  UNIT_CELSIUS("Celsius"),
  UNIT_FAHRENHEIT("Fahrenheit");

  private final String value;

  TempUnitLabel(String value) {
    this.value = value;
  }

  public String toString() {
    return this.value;
  }
}
