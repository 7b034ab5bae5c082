/*
 * OFF and ON states, whose getStatus labels are Pause and Resume.
 */
package schedule5;

public enum ToggleState {
  OFF("Pause"),
  ON("Resume");

  private String mStatus;

  private ToggleState(String status) {
    this.mStatus = status;
  }

  public String getStatus() {
    return this.mStatus;
  }
}
