package app.thermostat.events;

import app.analytics6.DisplayLabel;

/**
 * Display labels for a get-started choice; toString returns the shown text, for example Back or
 * Cancel.
 */
public enum GetStartedOption implements DisplayLabel {

  NA("Not Applicable"),
  GET_STARTED("Get Started"),
  BACK("Back"),
  CANCEL("Cancel");
  
  private String name;
  
  GetStartedOption(String name) {
    this.name = name;
  }

  @Override
  public String toString() {
    return name;
  }
}
