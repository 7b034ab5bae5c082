/*
 * Holds one queued caller of the status check: its callback, the API type that failed and the
 * error it got. The status checker replays these through onError when it does not show a status
 * screen. It compares by value across all three fields.
 */
package appstatus;

import com.honeywell.granite.restclient.base.RequestCallback;

import network.ErrorResponse;

import app.error.HasReadableName;

import support.Preconditions;

public final class CallbackHandlers {
    public final RequestCallback apiCallBack;

    public final HasReadableName apiType;

    public final ErrorResponse networkErrorResponse;

    /**
     * All three values must be non-null; equals and hashCode dereference them without further
     * checks.
     */
    public CallbackHandlers(RequestCallback requestCallback, HasReadableName hasReadableName, ErrorResponse networkErrorResponse) {
        Preconditions.checkNotNullParameter(requestCallback, "apiCallBack");
        Preconditions.checkNotNullParameter(hasReadableName, "apiType");
        Preconditions.checkNotNullParameter(networkErrorResponse, "networkErrorResponse");
        this.apiCallBack = requestCallback;
        this.apiType = hasReadableName;
        this.networkErrorResponse = networkErrorResponse;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CallbackHandlers)) {
            return false;
        }
        CallbackHandlers callbackHandlers = (CallbackHandlers) obj;
        // The fields are compared in the same order they are combined in hashCode, so equal
        // objects also hash equally.
        if (!Preconditions.areEqual(this.apiCallBack, callbackHandlers.apiCallBack)) {
            return false;
        }
        if (!Preconditions.areEqual(this.apiType, callbackHandlers.apiType)) {
            return false;
        }
        if (!Preconditions.areEqual(this.networkErrorResponse, callbackHandlers.networkErrorResponse)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the three hashes as (apiCallBack × 31 + apiType) × 31 + networkErrorResponse,
        // the usual 31-multiplier scheme.
        return this.networkErrorResponse.hashCode() + ((this.apiType.hashCode() + (this.apiCallBack.hashCode() * 31)) * 31);
    }

    @Override
    public String toString() {
        return "CallbackHandlers(apiCallBack=" + this.apiCallBack + ", apiType=" + this.apiType
                + ", networkErrorResponse=" + this.networkErrorResponse + ")";
    }
}
