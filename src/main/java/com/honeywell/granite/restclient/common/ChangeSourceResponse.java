/*
 * Maps the by key to mChangeSource and the name key to mChangeSourceName.
 */
package com.honeywell.granite.restclient.common;

import com.google.gson.annotations.SerializedName;

public class ChangeSourceResponse
{
    @SerializedName("by")
    public String mChangeSource;

    @SerializedName("name")
    public String mChangeSourceName;
}
