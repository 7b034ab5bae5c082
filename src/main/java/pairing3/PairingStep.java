/*
 * Three pairing steps, each tied to a fixed string; getValue maps a string back to its step and
 * toString returns that same string.
 */
package pairing3;

import android.text.TextUtils;

public enum PairingStep {
  CONNECT_TO_DEVICE("ConnectToDevice"),
  INITIATE_JASPER_CONFIGURATION("InitiateJasperConfiguration"),
  PIN_AUTHENTICATION("PINAuthentication");

  private String value;

  PairingStep(String value) {
    this.value = value;
  }

  public static PairingStep getValue(String value) {
    // Null or empty input gives null, as does any string that matches no step exactly, since
    // equals is case-sensitive.
    if (TextUtils.isEmpty(value)) {
      return null;
    }

    for (PairingStep step : values()) {
      if (value.equals(step.value))
        return step;
    }

    return null;
  }

  @Override
  public String toString() {
    return value;
  }
}
