/*
 * Request body that links a key fob, by serial number and name, to a user id.
 */
package com.honeywell.granite.restclient.deviceAPIs.security.request;

import com.google.gson.annotations.SerializedName;
public class PutKeyFobRequest {

    @SerializedName("serialNo")
    public String mSerialNum;

    @SerializedName("name")
    public String mKeyFobName;

    @SerializedName("userId")
    public String mUserId;


    /**
     * Arguments come in user, serial, name order, which differs from the field order, so swapping
     * them sends wrong values.
     */
    public PutKeyFobRequest(String userId, String serialNum, String name) {
        mUserId = userId;
        mSerialNum = serialNum;
        mKeyFobName = name;
    }

}
