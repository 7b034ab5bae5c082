/*
 * Holds the current operating mode as a string and the fan and circulation-fan request flags,
 * which are null when absent.
 */
package com.honeywell.granite.restclient.common;

import com.google.gson.annotations.SerializedName;

public class OperationStatus {
    @SerializedName("mode")
    public String mMode;
    @SerializedName("fanRequest")
    public Boolean mFanRequest;
    @SerializedName("circulationFanRequest")
    public Boolean mCirculationFanRequest;
}
