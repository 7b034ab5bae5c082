/*
 * Maps one device id to its dashboard position.
 */
package com.solnetro.granite.restclient.titan.devicereorder;

import com.google.gson.annotations.SerializedName;

public final class DashboardReorderResponse {

    @SerializedName("deviceId")
    private String deviceId;

    /**
     * Starts at 0, so a missing key reads as 0, but an explicit JSON null or setOrder(null) leaves
     * it null.
     */
    @SerializedName("order")
    private Integer order = 0;

    public final String getDeviceId() {
        return this.deviceId;
    }

    public final Integer getOrder() {
        return this.order;
    }

    public final void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public final void setOrder(Integer order) {
        this.order = order;
    }
}
