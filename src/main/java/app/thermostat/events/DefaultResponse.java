/*
 * Single-constant display label whose toString returns its text, Not Applicable.
 */
package app.thermostat.events;

import app.analytics6.DisplayLabel;

public enum DefaultResponse implements DisplayLabel {

  NA("Not Applicable");

  private String name;

  DefaultResponse(String name) {
    this.name = name;
  }

  @Override
  public String toString() {
    return name;
  }
}
