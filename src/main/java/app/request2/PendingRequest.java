/*
 * Request of base kind 1 that stores user, request type, location and device ids in inherited
 * fields. Its toolbar and requestState fields start null.
 */
package app.request2;

import androidx.appcompat.widget.b0_2;

import app.requestbase.BaseRequest;

public final class PendingRequest extends BaseRequest {
    public b0_2 toolbar;
    public RequestState requestState;

    public PendingRequest(String userId, String requestType, String requestedLocId, String deviceId) {
        super(1);
        this.userId = userId;
        this.requestType = requestType;
        this.requestedLocId = requestedLocId;
        this.deviceId = deviceId;
    }
}
