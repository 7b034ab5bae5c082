/*
 * Status labels for API calls. Each constant carries a display string that toString returns, so
 * tags store text such as "Not Performed".
 */
package app.thermostat.events;

import app.analytics6.DisplayLabel;

public enum ApiStatusValue implements DisplayLabel {
  NOT_APPLICABLE("Not Applicable"),
  SUCCESS("Success"),
  FAILURE("Failure"),
  NOT_PERFORMED("Not Performed");

  private String name;
  private ApiStatusValue(String s){
    name = s;
  }
  @Override
  public String toString()
  {
    return name;
  }
}
