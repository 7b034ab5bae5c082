/*
 * Models a temperature reading in Fahrenheit or Celsius with formatting, stepping, rounding and
 * unit conversion. noReading marks an absent value, which each formatter renders as "--".
 * wholeDegrees forces one-degree steps and whole-number display even in Celsius; Celsius otherwise
 * moves in half degrees and shows one decimal. degrees, noReading and wholeDegrees stay mutable,
 * while unit is fixed at construction.
 */
package com.honeywell.granite.framework.utils;

import android.content.Context;

import com.honeywell.android.lyric.R;

import app.context.AppContext;

import java.io.Serializable;
import java.util.Locale;

public final class Temperature
    implements Serializable
{
  public float degrees;
  public boolean noReading;
  public boolean wholeDegrees;
  public final TemperatureUnit unit;

  /**
   * Builds an empty reading: degrees is 0 but noReading is set, so formatters show "--".
   */
  public Temperature(TemperatureUnit unit) {
    this(0.0F, unit);
    this.noReading = true;
  }

  public Temperature(float degrees, TemperatureUnit unit) {
    wholeDegrees = false;
    noReading = false;
    this.degrees = degrees;
    this.unit = unit;
  }

  public Temperature(float degrees, TemperatureUnit unit, boolean wholeDegrees) {
    this(degrees, unit);
    this.wholeDegrees = wholeDegrees;
  }

  /**
   * Copies all four fields, so the copy keeps the source's noReading and wholeDegrees flags.
   */
  public Temperature(final Temperature temperature) {
    this(temperature.degrees, temperature.unit);
    wholeDegrees = temperature.wholeDegrees;
    noReading = temperature.noReading;
  }

  public final String formatValue() {
     if(noReading) {
        return "--";
    } else {
       String s;
       // Only Celsius without wholeDegrees gets a decimal, e.g. 21.5 C gives "21.5" while 72.4 F
       // gives "72"; the default locale picks the decimal separator.
       if(unit != TemperatureUnit.Fahrenheit && !wholeDegrees) {
           s = "%.1f";
       } else {
           s = "%.0f";
       }
       return String.format(Locale.getDefault(), s, Float.valueOf(degrees));
     }
  }

  public final String formatWithDegreeSymbol() {
    String s = formatValue();
    // Relies on formatValue's "--" placeholder to skip the symbol for a missing reading.
    if("--".equals(s)) {
        return s;
    } else
    {
        // The degree symbol comes from app resources through the app-wide context.
        Context context = AppContext.instance.getContext();
        return (new StringBuilder(s)).append(context.getString(R.string.degree_symbol)).toString();
    }
  }

  public final String formatWithUnit() {
    String s = formatValue();
    if("--".equals(s)) {
        return s;
    }
    else {
      String s1;

      if(unit == TemperatureUnit.Fahrenheit) {
          // Unlike formatWithDegreeSymbol, the unit suffix here is a fixed string.
          s1 = "\u00b0F";
      } else {
          s1 = "\u00b0C";
      }
      return (new StringBuilder(s)).append(s1).toString();
    }
  }

  public final boolean isHotterThan(final Temperature otherTemp) {
     // Readings in different units never count as hotter; no conversion takes place.
     return unit == otherTemp.unit && degrees > otherTemp.degrees;
  }

  public final void roundToStep() {
    float f;
    // Celsius rounds to the nearest half degree (21.3 / 0.5 = 42.6, rounds to 43, giving 21.5),
    // Fahrenheit to the nearest whole degree; wholeDegrees is not consulted.
    if(unit == TemperatureUnit.Celsius) {
        f = 0.5F;
        degrees = f * (float)Math.round(degrees / 0.5F);
    } else {
        f = 1.0F;
        degrees = f * (float)Math.round(degrees / 1.0F);
    }
  }

  @Override
  public final boolean equals(final Object obj) {
     // Equality compares only degrees and unit, ignoring noReading and wholeDegrees.
     boolean equal = (obj instanceof Temperature) && degrees == ((Temperature)obj).degrees && unit == ((Temperature)obj).unit;
     return equal;
  }

  public final void decrement() {
    TemperatureUnit temperatureunit = unit;
    // Steps mirror increment: one degree for Fahrenheit or wholeDegrees, half a degree otherwise.
    if(temperatureunit == TemperatureUnit.Fahrenheit || wholeDegrees) {
      degrees = degrees - 1.0f;
    } else {
      degrees = degrees - 0.5f;
    }
  }

  public final void increment() {
    float f;
    if(unit == TemperatureUnit.Fahrenheit || wholeDegrees) {
      f = 1.0F;
    } else {
      f = 0.5F;
    }
    degrees = f + degrees;
  }

  public final Temperature toCelsius() {
    // Converts then snaps to a half degree, e.g. 73 F gives 41 * 0.5555556 = 22.78, floor 22,
    // fraction 0.78.
    double convertedTemp = (degrees - 32.0F) * 0.5555556F * 100F / 100F;
    float res = (float) Math.floor(convertedTemp);
    double fraction = convertedTemp - res;
    float mult;

    // round the fractional part to the nearest half degree
    if (fraction > 0.5) {
      // A fraction above 0.75 rounds up to the next whole degree and above 0.25 to the half (0.78
      // gives 23.0 for 73 F). Exactly 0.25 gives 0 and exactly 0.75 gives 0.5.
      if(fraction - 0.5 > 0.25) mult = 1.0f; else mult = 0.5f;
    } else 
      if (fraction > 0.25) mult = 0.5f; else mult = 0.0f;

    return new Temperature(res + mult, TemperatureUnit.Celsius);
  }

  @Override
  public final int hashCode() {
     // 0.0 and -0.0 are equal under ==, so both hash to 0 to stay consistent with equals.
     int bits = (degrees == 0.0F) ? 0 : Float.floatToIntBits(degrees);
     return 31 * bits + (unit == null ? 0 : unit.hashCode());
  }

  public final Temperature toFahrenheit() {
    // Computed in double without rounding, e.g. 21.5 C gives 70.7 F; the result drops
    // wholeDegrees.
    float f = (float)(32D + 1.8D * (double)degrees);
    return new Temperature(f, TemperatureUnit.Fahrenheit);
  }
}
