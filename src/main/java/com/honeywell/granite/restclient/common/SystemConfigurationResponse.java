package com.honeywell.granite.restclient.common;

import com.google.gson.annotations.SerializedName;

/**
 *System related information, containing heating stages and cooling stages.
 *
 */
public class SystemConfigurationResponse {

    /**
     * Number of cooling stages.
     */
    @SerializedName("coolingStages")
    public Integer coolingStages;

    @SerializedName("coolingSystem")
    public String coolingSystem;


    /**
     * Stage counts are Integer and null when unset. Unboxing a null one throws.
     */
    @SerializedName("heatingStages")
    public Integer heatingStages;

    @SerializedName("heatingSystem")
    public String heatingSystem;
}
