/*
 * One preference entry in a GetPreferences reply: the current Value plus an optional Range. Range
 * stays null when the JSON has no Range object, and Value reads as zero when absent.
 */
package com.honeywell.granite.framework.diy.domain.network.common;

import com.google.gson.annotations.SerializedName;

class GetPreferenceData {

    @SerializedName("Value")
    private int currentValue;

    public int  getCurrentValue() {
        return currentValue;
    }

    @SerializedName("Range")
    private ResponseRange mRange;

    public ResponseRange getRange() {
        return mRange;
    }
}
