/*
 * Holds a pairing id and whether it is paired; isPaired is false when its key is absent.
 */
package com.honeywell.granite.restclient.common;

import com.google.gson.annotations.SerializedName;

public class DevicePairingData
{
    @SerializedName( "id" )
    public String id;

    @SerializedName( "isPaired" )
    public boolean isPaired;

}
