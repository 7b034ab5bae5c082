/*
 * Holds one feature's id and name read by Gson, with a readable text form for logging.
 */
package com.honeywell.granite.restclient.preferences.response;

import app.diy3.JsonUtils;

import com.google.gson.annotations.SerializedName;

/**
 * Model object of the feature read from the json string
 *
 */

public class PreferenceFeatureResponse {

    @SerializedName("featureId")
    public int featureId;

    @SerializedName("featureName")
    public String featureName;

    @Override
    public final String toString() {
        // Appends the id text, then hands the builder, the name and the closing brace text to
        // JsonUtils.appendAndBuild, whose result is returned.
        return JsonUtils.appendAndBuild(new StringBuilder().append("{ featureId : ").append(featureId).append(", featureName : "),
                featureName, " }\n");
    }
}
