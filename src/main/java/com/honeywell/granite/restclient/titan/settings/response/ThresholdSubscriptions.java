package com.honeywell.granite.restclient.titan.settings.response;

import serialization.JsonName;

/**
 * Lower and upper threshold values
 */
public class ThresholdSubscriptions {

  /**
   * Boxed Float lets either bound be null instead of defaulting to 0.
   */
  @JsonName("upper")
  private Float upper;

  @JsonName("lower")
  private Float lower;

  public final Float getLower() {
    return lower;
  }

  public final Float getUpper() {
    return upper;
  }
}
