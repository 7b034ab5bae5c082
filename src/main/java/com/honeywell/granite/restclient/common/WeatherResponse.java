package com.honeywell.granite.restclient.common;

import model.TemperatureUnit;
import app.model3.WeatherIcon;

import x8.c_2;

/**
 * humidity and temperature are boxed, so either may be null; forecasts may be null too.
 */
public class WeatherResponse
{
    @c_2("condition")
    public WeatherIcon condition;
    @c_2("forecasts")
    public ForecastResponse[] forecasts;
    @c_2("humidity")
    public Integer humidity;
    @c_2("phrase")
    public String phrase;
    @c_2("temperature")
    public Float temperature;
    @c_2("units")
    public TemperatureUnit units;
}
