/*
 * Read-only device identifiers that Gson fills from the JSON keys CRC and MAC; the class has no
 * setters.
 */
package com.honeywell.granite.framework.diy.model.network.wifi.wapi.Response;

import com.google.gson.annotations.SerializedName;
public class DeviceInfoResponse {
    public String getCrcId() {
        return mCrcId;
    }

    public String getMacId() {
        return mMacId;
    }

    @SerializedName("CRC")
    private String mCrcId;

    @SerializedName("MAC")
    private String mMacId;
}
