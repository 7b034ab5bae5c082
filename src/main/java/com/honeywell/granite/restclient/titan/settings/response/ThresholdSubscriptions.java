/*
 * Read-only upper and lower threshold pair that Gson fills from the upper and lower keys.
 */
package com.honeywell.granite.restclient.titan.settings.response;

import com.google.gson.annotations.SerializedName;
/**
 * Lower and upper threshold values
 */
public class ThresholdSubscriptions {

  /**
   * Boxed Float, so a missing upper or lower key stays null rather than reading as zero.
   */
  @SerializedName("upper")
  private Float upper;

  @SerializedName("lower")
  private Float lower;

  public final Float getLower() {
    return lower;
  }

  public final Float getUpper() {
    return upper;
  }
}
