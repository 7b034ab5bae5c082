/*
 * Pairs a service access level with an array of contact preference entries. The array is null when
 * the contactPreferences key is absent.
 */
package com.honeywell.granite.restclient.common;

import com.google.gson.annotations.SerializedName;

import app.model3.ServiceLevel;

public class ContractorMonitoringResponse {
    @SerializedName("levelOfAccess")
    public ServiceLevel levelOfAccess;
    @SerializedName("contactPreferences")
    public ContactPreferences[] contactPreferences;
}
