/*
 * Alert subscription body: an active flag with upper and lower thresholds, sent under the JSON
 * keys isAlertActive, upperThreshold and lowerThreshold.
 */
package com.honeywell.granite.restclient.titan.cmdcontrol.request;

import com.google.gson.annotations.SerializedName;

public class SubscribeRequestModel {
    @SerializedName("isAlertActive")
    private boolean isActive;
    @SerializedName("upperThreshold")
    private float upperLimit;
    @SerializedName("lowerThreshold")
    private float lowerLimit;

    /**
     * Stores all three values as given, with no range or ordering check between the two limits.
     */
    public SubscribeRequestModel(boolean pIsActive, float pUpperLimit, float pLowerLimit) {
        this.isActive = pIsActive;
        this.upperLimit = pUpperLimit;
        this.lowerLimit = pLowerLimit;
    }
}
