/*
 * Parses a byte payload into a page of activity logs: an array of entries and a total count.
 */
package com.honeywell.granite.restclient.deviceAPIs.security.activitylogs;

import app.network2.ResponseParser;

import com.honeywell.granite.restclient.base.EmptyResponse;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

public class ActivityLogResponse extends EmptyResponse implements ResponseParser
{
    @SerializedName("activityLogData")
    public ActivityLogDetails[] activityLogDetails;
    @SerializedName("totalLogs")
    public          int totalLogs;

    /**
     * Decodes the bytes with the platform default charset, then has Gson build a new
     * ActivityLogResponse. The object returned is that new instance, not this one, and malformed
     * JSON makes Gson throw JsonSyntaxException.
     */
    @Override
    public final Object getParsedResponse(byte[] bytes)
    {
        String json = new String(bytes);
        new ActivityLogResponse();
        return (new Gson()).fromJson(json, ActivityLogResponse.class);
    }
}
