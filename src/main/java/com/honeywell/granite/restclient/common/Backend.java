/*
 * Gson model holding only a string id read from the id key.
 */
package com.honeywell.granite.restclient.common;

import com.google.gson.annotations.SerializedName;

public class Backend
{
    @SerializedName("id")
    public String id;
}
