/*
 * Gson model of the operation block inside an event, holding its type, user, trigger, transaction,
 * status and entity values as raw strings. The transaction id and entity type are private and are
 * read only through accessors that convert them. toString writes every field into one string.
 */
package com.honeywell.acs.securitycard.model.signalR;

import com.google.gson.annotations.SerializedName;

import statusenum.ResourceType;

public class Operation {
    @SerializedName("operationType")
    public String mOperationType;

    @SerializedName("userId")
    public String mUserId;

    @SerializedName("triggerType")
    public String mTriggerType;

    @SerializedName("triggerTime")
    public String mTriggerTime;

    @SerializedName("transactionId")
    private String mTransId;

    @SerializedName("statusCode")
    public String mStatusCode;

    @SerializedName("message")
    public String mStatusMessage;

    @SerializedName("entityType")
    private String mEntityType;


    public Operation() {
    }

    /**
     * Converts the stored entity type string through ResourceType.fromValue on each call; what a
     * null or unrecognised string yields is decided by that method.
     */
    public final ResourceType getEntityType() {
        return ResourceType.fromValue(this.mEntityType);
    }

    /**
     * Returns an empty string in place of a missing transaction id, so callers can compare or
     * concatenate the id without a null check.
     */
    public final String getTransId() {
        return mTransId == null ? "" : mTransId;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Operation{");
        sb.append("mOperationType='").append(mOperationType).append('\'');
        sb.append(", mUserId='").append(mUserId).append('\'');
        sb.append(", mTriggerType='").append(mTriggerType).append('\'');
        sb.append(", mTriggerTime='").append(mTriggerTime).append('\'');
        // Prints the raw field, so a missing id appears here as null rather than as the empty
        // string that getTransId returns.
        sb.append(", mTransId='").append(mTransId).append('\'');
        sb.append(", mStatusCode='").append(mStatusCode).append('\'');
        sb.append(", mStatusMessage='").append(mStatusMessage).append('\'');
        sb.append(", mEntityType='").append(mEntityType).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
