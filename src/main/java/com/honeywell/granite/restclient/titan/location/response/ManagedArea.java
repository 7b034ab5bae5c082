/*
 * A managed area returned when a location is created, with name and id strings.
 */
package com.honeywell.granite.restclient.titan.location.response;

import com.google.gson.annotations.SerializedName;

public class ManagedArea {
    @SerializedName("name")
    public String name;
    @SerializedName("id")
    public String id;
}
