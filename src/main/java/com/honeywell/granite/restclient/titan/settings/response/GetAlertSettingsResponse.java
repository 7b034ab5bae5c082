package com.honeywell.granite.restclient.titan.settings.response;

import serialization.JsonName;

/**
 * Class for getting temperature and humidity subscriptions
 */
public class GetAlertSettingsResponse {

  /**
   * The fields have only getters, so their values come only from deserialization.
   */
  @JsonName("temperatureThresholds")
  private ThresholdSubscriptions temperatureThresholds;

  @JsonName("humidityThresholds")
  private ThresholdSubscriptions humidityThresholds;

  public final ThresholdSubscriptions getTemperatureThresholds() {
    return temperatureThresholds;
  }

  public final ThresholdSubscriptions getHumidityThresholds() {
    return humidityThresholds;
  }
}
