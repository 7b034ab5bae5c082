/*
 * Gson model of one forecast entry with condition icon, date, high and low temperatures and a
 * phrase. High and low each carry their own unit, so each must be converted on its own. Float
 * values stay null when missing.
 */
package com.honeywell.granite.restclient.common;

import java.util.Date;

import com.google.gson.annotations.SerializedName;

import app.model3.TemperatureUnit;
import app.model3.WeatherIcon;

public class ForecastResponse
{
    @SerializedName( "condition" )
    public WeatherIcon condition;

    @SerializedName( "date" )
    public Date date;

    @SerializedName( "high" )
    public Float high;

    @SerializedName( "highUnit" )
    public TemperatureUnit highUnit;

    @SerializedName( "low" )
    public Float low;

    @SerializedName( "lowUnit" )
    public TemperatureUnit lowUnit;

    @SerializedName( "phrase" )
    public String phrase;
}
