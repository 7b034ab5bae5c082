/*
 * Read-only Gson model of alert settings: temperature and humidity thresholds arrive in private
 * fields and are exposed only through final getters.
 */
package com.honeywell.granite.restclient.titan.settings.response;

import com.google.gson.annotations.SerializedName;
/**
 * Class for getting temperature and humidity subscriptions
 */
public class GetAlertSettingsResponse {

  @SerializedName("temperatureThresholds")
  private ThresholdSubscriptions temperatureThresholds;

  @SerializedName("humidityThresholds")
  private ThresholdSubscriptions humidityThresholds;

  /**
   * Returns null when the response had no temperatureThresholds key, since Gson leaves absent
   * fields at their default.
   */
  public final ThresholdSubscriptions getTemperatureThresholds() {
    return temperatureThresholds;
  }

  public final ThresholdSubscriptions getHumidityThresholds() {
    return humidityThresholds;
  }
}
