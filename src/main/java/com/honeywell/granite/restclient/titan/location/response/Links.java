/*
 * The _links object of location metadata: link entries for managed areas and users.
 */
package com.honeywell.granite.restclient.titan.location.response;

import com.google.gson.annotations.SerializedName;

public class Links {
    @SerializedName("managedAreas")
    public ManagedAreas managedAreas;
    @SerializedName("users")
    public Users users;

}
