/*
 * Result of connecting the device to a network: a success flag and a message, filled by Gson from
 * the keys Success and Message, or set through the constructor and setters.
 */
package com.honeywell.granite.framework.diy.model.network.wifi.wapi.Response;

import com.google.gson.annotations.SerializedName;
public class ConnectDeviceNetworkResponse{
    public String getMessage() {
        return mMessage;
    }

    public boolean isSuccess() {
        return mSuccess;
    }

    public void setMessage(String message) {
        this.mMessage = message;
    }

    public void setSuccess(boolean success) {
        this.mSuccess = success;
    }

    @SerializedName("Message")
    private String mMessage;

    @SerializedName("Success")
    private boolean mSuccess;

    /**
     * Sets only the flag; the message stays null until setMessage is called.
     */
    public ConnectDeviceNetworkResponse(boolean isSuccess) {
        this.mSuccess = isSuccess;
    }


}
