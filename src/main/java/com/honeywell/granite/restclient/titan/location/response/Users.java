/*
 * Link entry for a location's users, holding href, method and rel strings like ManagedAreas.
 */
package com.honeywell.granite.restclient.titan.location.response;

import com.google.gson.annotations.SerializedName;

public class Users {
    @SerializedName("href")
    public String href;
    @SerializedName("method")
    public String method;
    @SerializedName("rel")
    public String rel;
}
