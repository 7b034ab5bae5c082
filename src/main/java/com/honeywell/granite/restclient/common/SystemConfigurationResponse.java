package com.honeywell.granite.restclient.common;

import x8.c_2;

/**
 *System related information, containing heating stages and cooling stages.
 *
 */
public class SystemConfigurationResponse {

    /**
     * Number of cooling stages.
     */
    @c_2("coolingStages")
    public Integer coolingStages;

    @c_2("coolingSystem")
    public String coolingSystem;


    /**
     * Stage counts are Integer and null when unset. Unboxing a null one throws.
     */
    @c_2("heatingStages")
    public Integer heatingStages;

    @c_2("heatingSystem")
    public String heatingSystem;
}
