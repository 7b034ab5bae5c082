package com.honeywell.granite.restclient.diy.response.wld;

import x8.c_2;

/**
 * Min and max temperature and humidity for one report date, plus any error strings.
 */
public class GroupedSensorData {

    @c_2("ReportDate")
    public String mReportDate;

    @c_2("MinTemperature")
    public float mMinTemp;

    @c_2("MaxTemperature")
    public float mMaxTemp;

    @c_2("MinHumidity")
    public float mMinHumidity;

    @c_2("MaxHumidity")
    public float mMaxHumidity;

    @c_2("errors")
    public String[] mSensorErrors;
}
