package com.honeywell.granite.restclient.geofence.deviceGeofence;

import java.util.List;

import x8.c_2;

/**
 * Class to hold value information inside JsonObject
 * ex value, id, recurrence
 */
public class PropertyInfoValueModel
{
    @c_2("id")
    private String mId;
    @c_2("value")
    private String mValue;
    @c_2("recurrence")
    private List<Object> mPropertyInfoValueRecurrance;

    public final String getId()
    {
        return mId;
    }

    public final void setId(String id)
    {
        mId = id;
    }

    public final String getValue()
    {
        return mValue;
    }

    public final void setValue(String value)
    {
        mValue = value;
    }

    /**
     * Sets recurrence to null rather than emptying it, dropping the whole list reference; no
     * getter here reads it back.
     */
    public final void clearRecurrence()
    {
        mPropertyInfoValueRecurrance = null;
    }
}
