package com.solnetro.granite.restclient.titan.location.inviteuser.request;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * One device that an invited user gets access to, by its device id.
 */
public final class KTDevices {
    @SerializedName("id")
    private String id;

    public KTDevices(String id) {
        Objects.requireNonNull(id, "id");
        this.id = id;
    }

    public final String getId() {
        return this.id;
    }
}
