/*
 * Display label for water-leak alarms. Lookup compares enum constant names, not display text, so
 * this single constant matches only an alarm type whose name is WATER_LEAK.
 */
package app.device.json;

import app.alerts2.AlarmType;
import app.analytics6.DisplayLabel;
import support.Preconditions;

public enum WaterLeakLabel implements DisplayLabel {
  WATER_LEAK("Leak Detected");

  private String attrValue;
  /**
   * Empty holder object; its constructor is private and this field holds the only instance created
   * here.
   */
  public static final WaterLeakLabel.Companion Companion = new WaterLeakLabel.Companion();

  public String toString() {
    return this.attrValue;
  }

  WaterLeakLabel(String attrValue) {
    this.attrValue = attrValue;
  }

  // Returns the label whose constant name matches the alert type, or "" if none does.
  public static final String getAmpAlertName(AlarmType alertType) {
    Preconditions.checkNotNull(alertType, "alertType");
    String ampEventName = "";
    WaterLeakLabel[] labels = values();
    int count = labels.length;

    for(int i = 0; i < count; ++i) {
      WaterLeakLabel alertTypeLabel = labels[i];
      // First name match ends the scan; an alarm type named WATER_LEAK returns "Leak Detected".
      if (Preconditions.areEqual(alertTypeLabel.name(), alertType.name())) {
        ampEventName = alertTypeLabel.toString();
        break;
      }
    }

    return ampEventName;
  }

  public static final class Companion {
    private Companion() {
    }
  }
}
