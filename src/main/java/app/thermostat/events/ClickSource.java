/*
 * Click source labels, each returning its display text from toString, such as "Info Icon".
 */
package app.thermostat.events;

import app.analytics6.DisplayLabel;

public enum ClickSource implements DisplayLabel {
  DEFAULT("Default"),
  INFO_ICON_CLICKED("Info Icon");
  private String name;
  private ClickSource(String s){
    name = s;
  }
  @Override
  public String toString()
  {
    return name;
  }
}
