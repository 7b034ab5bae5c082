/*
 * Transaction detail reply read by Gson: status and partner strings plus a nested CustomData
 * object; any missing key leaves its field null.
 */
package com.honeywell.granite.restclient.titan.diy.response;

import com.google.gson.annotations.SerializedName;

public class GetTransactionDetail {
    @SerializedName("status")
    public String status;
    @SerializedName("partnerIdentifier")
    public String partnerIdentifier;
    @SerializedName("partnerId")
    public String partnerId;
    @SerializedName("customData")
    public CustomData customData;
}
