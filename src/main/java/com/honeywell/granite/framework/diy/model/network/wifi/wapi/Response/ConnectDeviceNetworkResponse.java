package com.honeywell.granite.framework.diy.model.network.wifi.wapi.Response;

import annotations.JsonName;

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

    @JsonName("Message")
    private String mMessage;

    @JsonName("Success")
    private boolean mSuccess;

    /**
     * Only success is set here. The message stays null until setMessage or JSON mapping fills it.
     */
    public ConnectDeviceNetworkResponse(boolean isSuccess) {
        this.mSuccess = isSuccess;
    }


}
