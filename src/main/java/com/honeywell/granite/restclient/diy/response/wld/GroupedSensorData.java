/*
 * Gson model of one report-date group of sensor readings: the minimum and maximum temperature and
 * humidity as floats, plus any error strings for that group.
 */
package com.honeywell.granite.restclient.diy.response.wld;

import com.google.gson.annotations.SerializedName;

public class GroupedSensorData {

    @SerializedName("ReportDate")
    public String mReportDate;

    @SerializedName("MinTemperature")
    public float mMinTemp;

    @SerializedName("MaxTemperature")
    public float mMaxTemp;

    @SerializedName("MinHumidity")
    public float mMinHumidity;

    @SerializedName("MaxHumidity")
    public float mMaxHumidity;

    @SerializedName("errors")
    public String[] mSensorErrors;
}
