/*
 * Display strings for siren analytics: muted or unmuted state plus two screen-type values;
 * toString() returns the text.
 */
package app.device.json;

import app.analytics6.DisplayLabel;

public enum SirenStateLabel implements DisplayLabel {
  MUTED("Muted"),
  WLD_LEAK("WLD Leak"),
  L5_LEAK_PROTECTION("L5 Leak Protection"),
  UN_MUTED("Unmuted");

  private String attrValue;

  SirenStateLabel(String attrValue) {
    this.attrValue = attrValue;
  }

  public String toString() {
    return this.attrValue;
  }
}
