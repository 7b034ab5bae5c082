/*
 * Two string fields read from the alertSubType and userName keys, null when absent.
 */
package com.honeywell.granite.restclient.common;

import com.google.gson.annotations.SerializedName;

public class DasProperties
{
    @SerializedName( "alertSubType" )
    public String alertSubType;
    @SerializedName( "userName" )
    public String userName;
}
