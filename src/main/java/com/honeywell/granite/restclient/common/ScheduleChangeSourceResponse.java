/*
 * Holds the name and "by" strings that describe where a schedule change came from.
 */
package com.honeywell.granite.restclient.common;

import com.google.gson.annotations.SerializedName;

public class ScheduleChangeSourceResponse {
    @SerializedName("name")
    public String mChangeSourceName;

    @SerializedName("by")
    public String mChangeSource;
}
