package com.honeywell.granite.restclient.geofence.deviceGeofence;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Class to hold property information
 */
public class PropertyInfoModel
{
    @SerializedName("key")
    private String                         mKey;
    @SerializedName("value")
    private List<PropertyInfoValueModel> mPropertyInfoValueModel;

    public final String getKey()
    {
        return mKey;
    }

    public final void setKey(String key)
    {
        mKey = key;
    }

    /**
     * Never returns null: the first call stores an empty list, and callers then edit that same
     * live list.
     */
    public final List getPropertyInfoValueModels()
    {
        if (mPropertyInfoValueModel == null)
        {
            mPropertyInfoValueModel = new ArrayList();
        }
        return mPropertyInfoValueModel;

    }

    /**
     * A model with the same key and its own list of the same values, so edits to the copy's list
     * leave this one as it is.
     */
    public final PropertyInfoModel copy()
    {
        PropertyInfoModel copy = new PropertyInfoModel();
        copy.mKey = mKey;
        if (mPropertyInfoValueModel != null)
        {
            copy.mPropertyInfoValueModel = new ArrayList<>(mPropertyInfoValueModel);
        }
        return copy;
    }
}
