/*
 * Carries only the activation trigger type, which Gson reads from "triggerType".
 */
package com.honeywell.granite.restclient.common;

import app.model3.ActivationTrigger;

import com.google.gson.annotations.SerializedName;

public class Trigger
{
    @SerializedName("triggerType")
    public ActivationTrigger triggerType;
}
