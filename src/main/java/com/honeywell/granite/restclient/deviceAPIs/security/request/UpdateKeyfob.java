/*
 * Request body that updates a key fob's name and the user id it belongs to.
 */
package com.honeywell.granite.restclient.deviceAPIs.security.request;

import com.google.gson.annotations.SerializedName;
public class UpdateKeyfob {

    @SerializedName("name")
    public String mKeyfobName;

    @SerializedName("userId")
    public String mUserId;

    /**
     * Arguments arrive name first, then user id.
     */
    public UpdateKeyfob(String name, String userId) {
        mKeyfobName = name;
        mUserId = userId;
    }
}
