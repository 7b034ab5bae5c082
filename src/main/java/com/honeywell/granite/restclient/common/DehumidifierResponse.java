/*
 * Gson model of dehumidifier settings: permission flags, current changeable values, device id and
 * numeric limits. Every field is boxed, so an absent key stays null rather than becoming false or
 * 0.
 */
package com.honeywell.granite.restclient.common;

import com.google.gson.annotations.SerializedName;

public class DehumidifierResponse
{
    @SerializedName( "canChangeMode" )
    public Boolean canChangeMode;

    @SerializedName( "canChangeSetPoint" )
    public Boolean canChangeSetPoint;

    @SerializedName( "changeableValues" )
    public HumDehumChangeableValuesRequest changeableValues;

    @SerializedName( "deviceId" )
    public String deviceId;

    @SerializedName( "lowerLimit" )
    public Integer lowerLimit;

    @SerializedName( "upperLimit" )
    public Integer upperLimit;

    public DehumidifierResponse()
    {
    }
}
