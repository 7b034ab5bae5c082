package com.honeywell.granite.restclient.geofence.deviceGeofence;

import java.util.ArrayList;
import java.util.List;

import x8.c_2;

/**
 * Singleton Class to hold the entity family, action type and property information.
 */
public class RuleSchemaModel
{
    @c_2("entityFamily")
    private String                   mEntityFamily;
    @c_2("actionType")
    private String                   mActionType;
    @c_2("propertyInfo")
    private List<PropertyInfoModel> mPropertyInfoList;
    /**
     * Public and mutable: assigning null makes the next getInstance create a fresh, empty model.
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
     * Never returns null; the first call stores an empty list that later callers share and edit.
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
