package com.honeywell.granite.restclient.deviceAPIs.security.activitylogs;

import app.network2.ResponseParser;

import com.honeywell.granite.restclient.base.EmptyResponse;

import json.elements.n_2;

import x8.c_2;

public class ActivityLogResponse extends EmptyResponse implements ResponseParser
{
    @c_2("activityLogData")
    public ActivityLogDetails[] activityLogDetails;
    @c_2("totalLogs")
    public          int totalLogs;

    /**
     * Returns the parsed result; this instance's own fields are not filled.
     */
    @Override
    public final Object getParsedResponse(byte[] bytes)
    {
        // Decodes the bytes with the platform default charset.
        String json = new String(bytes);
        new ActivityLogResponse();
        return (ActivityLogResponse)(new n_2()).c(ActivityLogResponse.class, json);
    }
}
