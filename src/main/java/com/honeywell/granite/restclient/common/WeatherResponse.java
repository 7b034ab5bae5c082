/*
 * Current weather read from JSON: a condition icon, a text phrase, humidity, temperature and
 * units, plus an array of forecasts.
 */
package com.honeywell.granite.restclient.common;

import app.model3.TemperatureUnit;
import app.model3.WeatherIcon;

import com.google.gson.annotations.SerializedName;

public class WeatherResponse
{
    @SerializedName("condition")
    public WeatherIcon condition;
    @SerializedName("forecasts")
    public ForecastResponse[] forecasts;
    /**
     * humidity and temperature are boxed, so either reads as null when absent.
     */
    @SerializedName("humidity")
    public Integer humidity;
    @SerializedName("phrase")
    public String phrase;
    @SerializedName("temperature")
    public Float temperature;
    @SerializedName("units")
    public TemperatureUnit units;
}
