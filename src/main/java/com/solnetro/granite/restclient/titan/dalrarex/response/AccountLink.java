package com.solnetro.granite.restclient.titan.dalrarex.response;

import com.google.gson.annotations.SerializedName;

/**
 * Nested "accountLink" object of the linking result (PostDalraRexResponse); the app reads its
 * status into AlexaAccount.
 */
public final class AccountLink {

    @SerializedName("status")
    private String status;

    public final String getStatus() {
        return this.status;
    }

    public final void setStatus(String status) {
        this.status = status;
    }
}
