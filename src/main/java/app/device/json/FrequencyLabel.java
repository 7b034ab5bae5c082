/*
 * Display strings for how often a device updates, once, twice or three times daily, returned by
 * toString().
 */
package app.device.json;

import app.analytics6.DisplayLabel;

public enum FrequencyLabel implements DisplayLabel {
  FREQ_DAILY("Daily"),
  FREQ_TWICE_DAILY("Twice Daily"),
  FREQ_THREE_TIMES_DAILY("Three Times Daily");

  private final String value;

  FrequencyLabel(String value) {
    this.value = value;
  }

  public String toString() {
    return this.value;
  }
}
