/*
 * Groups the contractor info and monitoring sections of a location; either stays null when its key
 * is absent.
 */
package com.honeywell.granite.restclient.common;

import com.google.gson.annotations.SerializedName;

public class LocationContractorResponse {
    @SerializedName("info")
    public ContractorInfoResponse info;

    @SerializedName("monitoring")
    public ContractorMonitoringResponse monitoring;
}
