package com.honeywell.granite.framework.diy.model.network.wifi.iri.Response;

import app.deviceflow.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.annotations.SerializedName;
/**
 * IriValue: IRI data model class
 */
public class IriValue {
    /**
     * IRI index value
     */
    @SerializedName("index")
    public int mIndex;

    /**
     * Indicates the IRI is visible
     */
    @SerializedName("visible")
    public boolean mVisible;

    /**
     * IRI value
     */
    @SerializedName("currentValue")
    public int mCurrentValue;

    /**
     * IRI possible values
     */
    @SerializedName("possibleValues")
    public Integer[] mPossibleValues;

    /**
     * Convert the current IRI value to JSON format.
     *
     * @return IRI JSON format
     */
    public String toJson() {
        // Only currentValue is serialized. The index, visibility and possible values are left out.
        // The result is null only if the put throws JSONException.
        String json = null;
        try {
            JSONObject obj = new JSONObject();
            obj.put("currentValue", this.mCurrentValue);
            json = obj.toString();
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson(): "), e);
        }
        return json;
    }
}
