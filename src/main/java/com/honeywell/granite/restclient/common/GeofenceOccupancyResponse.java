/*
 * Two boxed integers read from outsideFence and withinFence, null when missing.
 */
package com.honeywell.granite.restclient.common;

import com.google.gson.annotations.SerializedName;

public class GeofenceOccupancyResponse
{
    @SerializedName( "outsideFence" )
    public Integer outsideFence;
    @SerializedName( "withinFence" )
    public Integer withinFence;
}
