/*
 * Holds one email address that Gson serializes under the key "address"; both the constructor and
 * the setter pass the value to Preconditions.checkNotNullParameter before storing it.
 */
package com.solnetro.granite.restclient.titan.location.inviteuser.request;

import support.Preconditions;

import com.google.gson.annotations.SerializedName;
public final class KTEmail {

    @SerializedName("address")
    private String address;

    public KTEmail(String address) {
        Preconditions.checkNotNullParameter(address, "address");
        this.address = address;
    }

    public final String getAddress() {
        return this.address;
    }

    public final void setAddress(String address) {
        Preconditions.checkNotNullParameter(address, "<set-?>");
        this.address = address;
    }
}
