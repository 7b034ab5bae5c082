/*
 * Event object carrying one InternetStatus. IsConnectedtoInternet is true only for HasInternet, so
 * any other status, or a null one, reads as disconnected.
 */
package com.honeywell.granite.framework.model.reachability;

import androidx.annotation.Keep;

import app.network3.InternetStatus;

/**
 * Event carrying the current reachability status
 */
@Keep
public class PostReachabilityModel {

    private InternetStatus mReachabilityStatus = InternetStatus.HasInternet;

    public PostReachabilityModel(InternetStatus status) {
        mReachabilityStatus = status;
    }

    public boolean IsConnectedtoInternet() {
        return mReachabilityStatus == InternetStatus.HasInternet;
    }
}
