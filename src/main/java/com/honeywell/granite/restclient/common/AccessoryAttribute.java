/*
 * Gson model of an accessory's descriptive attributes, all plain strings bound to JSON keys of the
 * same name. Any key missing from the payload leaves its field null.
 */
package com.honeywell.granite.restclient.common;

import com.google.gson.annotations.SerializedName;

public class AccessoryAttribute
{
    @SerializedName("model")
    public String model;

    @SerializedName("name")
    public String name;

    @SerializedName("hardwareRevision")
    public String hardwareRevision;

    @SerializedName("serialNumber")
    public String serialNumber;

    @SerializedName("softwareRevision")
    public String softwareRevision;

    @SerializedName("type")
    public String type;

    @SerializedName("connectionMethod")
    public String connectionMethod;
}
