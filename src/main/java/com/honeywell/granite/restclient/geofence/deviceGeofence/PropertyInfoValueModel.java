/*
 * Gson model for one value entry of a property: an id, a string value and an untyped recurrence
 * list that can only be dropped, never read or set.
 */
package com.honeywell.granite.restclient.geofence.deviceGeofence;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Class to hold value information inside JsonObject
 * ex value, id, recurrence
 */
public class PropertyInfoValueModel
{
    @SerializedName("id")
    private String mId;
    @SerializedName("value")
    private String mValue;
    @SerializedName("recurrence")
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
     * With the list null, Gson's default settings leave the "recurrence" key out when serializing.
     */
    public final void clearRecurrence()
    {
        mPropertyInfoValueRecurrance = null;
    }
}
