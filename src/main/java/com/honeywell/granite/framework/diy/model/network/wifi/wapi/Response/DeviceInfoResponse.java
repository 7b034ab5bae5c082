package com.honeywell.granite.framework.diy.model.network.wifi.wapi.Response;

import annotations.JsonName;

public class DeviceInfoResponse {
    public String getCrcId() {
        return mCrcId;
    }

    public String getMacId() {
        return mMacId;
    }

    /**
     * No constructor or setter assigns these fields. Only the CRC and MAC keys fill them.
     */
    @JsonName("CRC")
    private String mCrcId;

    @JsonName("MAC")
    private String mMacId;
}
