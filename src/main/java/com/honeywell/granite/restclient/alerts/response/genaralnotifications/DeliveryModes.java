/*
 * Gson model of email and push delivery flags; each is a Boolean that stays null when absent.
 */
package com.honeywell.granite.restclient.alerts.response.genaralnotifications;

import com.google.gson.annotations.SerializedName;
public class DeliveryModes {

    @SerializedName("isEmailEnbled")
    public Boolean isEmailEnbled;

    @SerializedName("isPushEnabled")
    public Boolean isPushEnabled;

}
