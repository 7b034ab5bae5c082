/*
 * Gson request body that carries one panic alarm type under the JSON key "type".
 */
package com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.alarms;

import com.google.gson.annotations.SerializedName;
public class PanicRequest {

    @SerializedName("type")
    public String type;

}
