/*
 * Two temperature units; fromValue matches a name ignoring case, e.g. "celsius" gives Celsius, and
 * falls back to Fahrenheit on empty, null or unknown input.
 */
package com.honeywell.granite.framework.utils;

import android.text.TextUtils;

public enum TemperatureUnit {
    Fahrenheit,
    Celsius;

    public static TemperatureUnit fromValue(final String name) {
      if (TextUtils.isEmpty(name)) {
        return Fahrenheit;
      } else {
        for(TemperatureUnit unit : values()) {
          if (unit.name().compareToIgnoreCase(name) == 0) {
            return unit;
          }
        }

        return Fahrenheit;
      }
    }
}
