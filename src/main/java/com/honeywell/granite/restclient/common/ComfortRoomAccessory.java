/*
 * Pairs an accessory id with its nested attribute and value objects, each left null when its key
 * is missing.
 */
package com.honeywell.granite.restclient.common;

import com.google.gson.annotations.SerializedName;

public class ComfortRoomAccessory
{
    @SerializedName("accessoryAttribute")
    public AccessoryAttribute accessoryAttribute;
    @SerializedName("accessoryId")
    public int accessoryId;
    @SerializedName("accessoryValue")
    public AccessoryValue accessoryValue;
}
