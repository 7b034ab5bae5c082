package com.honeywell.granite.restclient.deviceAPIs.security.activitylogs;

import x8.c_2;

public class ActivityLogDetails
{
    @c_2("activityType")
    public String   activityType;
    @c_2("corId")
    public String   corId;
    /**
     * created and eventDateTime are Strings; parse them before comparing.
     */
    @c_2("created")
    public String   created;
    @c_2("eventDateTime")
    public String   eventDateTime;
    @c_2("eventSubType")
    public String   eventSubType;
    @c_2("eventTrigger")
    public String   eventTrigger;
    @c_2("eventType")
    public String   eventType;
    /**
     * id, index, tenantId and userId are primitive ints, never null, defaulting to 0.
     */
    @c_2("id")
    public          int id;
    @c_2("index")
    public          int index;
    @c_2("message")
    public ActivityMessage message;
    @c_2("mode")
    public String   mode;
    @c_2("systemMode")
    public String   systemMode;
    @c_2("tenantId")
    public          int tenantId;
    @c_2("userId")
    public          int userId;
}
