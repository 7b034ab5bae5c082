/*
 * Holds a rule schema (entity family, action type and property entries) in one shared, lazily
 * created instance that Gson can also fill from JSON.
 */
package com.honeywell.granite.restclient.geofence.deviceGeofence;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Singleton Class to hold the entity family, action type and property information.
 */
public class RuleSchemaModel
{
    @SerializedName("entityFamily")
    private String                   mEntityFamily;
    @SerializedName("actionType")
    private String                   mActionType;
    @SerializedName("propertyInfo")
    private List<PropertyInfoModel> mPropertyInfoList;
    /**
     * Public and mutable, so any code may replace or reset it; getInstance creates an instance
     * only while this is null.
     */
    public static RuleSchemaModel instance = null;

    public static RuleSchemaModel getInstance()
    {
        if (instance == null)
        {
            instance = new RuleSchemaModel();
        }
        return instance;
    }

    public final void setEntityFamily(String entityFamily)
    {
        mEntityFamily = entityFamily;
    }

    public final void setActionType(String actionType)
    {
        mActionType = actionType;
    }

    /**
     * Creates an empty list on first call, so callers never get null and can add entries directly.
     */
    public final List getPropertyInfoList()
    {
        if (mPropertyInfoList == null)
        {
            mPropertyInfoList = new ArrayList();
        }
        return mPropertyInfoList;
    }

}
