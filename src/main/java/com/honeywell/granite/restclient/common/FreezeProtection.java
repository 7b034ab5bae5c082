/*
 * All three fields are primitive, so an absent key gives false or a limit of 0.
 */
package com.honeywell.granite.restclient.common;

import com.google.gson.annotations.SerializedName;

public class FreezeProtection
{
    @SerializedName( "active" )
    public boolean active;

    @SerializedName( "configured" )
    public boolean configured;

    @SerializedName( "lowLimitDegrees" )
    public int lowLimitDegrees;
}
