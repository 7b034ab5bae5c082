package com.honeywell.granite.restclient.titan.cmdcontrol.request;

import x8.c_2;

/**
 * The field names differ from the annotation keys isAlertActive, upperThreshold and
 * lowerThreshold.
 */
public class SubscribeRequestModel {
    @c_2("isAlertActive")
    private boolean isActive;
    @c_2("upperThreshold")
    private float upperLimit;
    @c_2("lowerThreshold")
    private float lowerLimit;

    /**
     * Values are stored as given, and no ordering between the two thresholds is enforced here.
     */
    public SubscribeRequestModel(boolean pIsActive, float pUpperLimit, float pLowerLimit) {
        this.isActive = pIsActive;
        this.upperLimit = pUpperLimit;
        this.lowerLimit = pLowerLimit;
    }
}
