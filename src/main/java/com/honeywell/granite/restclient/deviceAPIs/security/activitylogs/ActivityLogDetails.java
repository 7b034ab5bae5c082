/*
 * One activity log entry: event type, subtype and trigger, timestamps kept as strings, ids, and a
 * nested message.
 */
package com.honeywell.granite.restclient.deviceAPIs.security.activitylogs;

import com.google.gson.annotations.SerializedName;

public class ActivityLogDetails
{
    @SerializedName("activityType")
    public String   activityType;
    @SerializedName("corId")
    public String   corId;
    @SerializedName("created")
    public String   created;
    @SerializedName("eventDateTime")
    public String   eventDateTime;
    @SerializedName("eventSubType")
    public String   eventSubType;
    @SerializedName("eventTrigger")
    public String   eventTrigger;
    @SerializedName("eventType")
    public String   eventType;
    /**
     * id, index, tenantId and userId are primitive ints, so a missing key reads as 0 rather than
     * null, and that 0 cannot be told apart from a real zero.
     */
    @SerializedName("id")
    public          int id;
    @SerializedName("index")
    public          int index;
    @SerializedName("message")
    public ActivityMessage message;
    @SerializedName("mode")
    public String   mode;
    @SerializedName("systemMode")
    public String   systemMode;
    @SerializedName("tenantId")
    public          int tenantId;
    @SerializedName("userId")
    public          int userId;
}
