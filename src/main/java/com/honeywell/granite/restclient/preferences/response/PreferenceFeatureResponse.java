package com.honeywell.granite.restclient.preferences.response;

import app.diy3.JsonUtils;

import x8.c_2;

/**
 * Model object of the feature read from the json string
 *
 */

public class PreferenceFeatureResponse {

    @c_2("featureId")
    public int featureId;

    @c_2("featureName")
    public String featureName;

    @Override
    public final String toString() {
        // The builder already holds everything up to featureName; the helper is given the name and
        // the closing text.
        return JsonUtils.appendAndBuild(new StringBuilder().append("{ featureId : ").append(featureId).append(", featureName : "),
                featureName, " }\n");
    }
}
