/*
 * Holds one stored preference read by Gson, linking an entity and module to a feature and its int
 * value, with a readable text form.
 */
package com.honeywell.granite.restclient.preferences.response;

import util.Hashing;

import com.google.gson.annotations.SerializedName;

/**
 * Model representing the responses received for the preferences
 *
 */

public class PreferenceResponse {

    @SerializedName("preferenceId")
    public int preferenceId;

    /**
     * This key is all lowercase, the same as the request key in FeaturePref, while entityId uses
     * camel case.
     */
    @SerializedName("entitymoduleid")
    public int entitymoduleid;

    @SerializedName("entityId")
    public String entityId;

    @SerializedName("featureId")
    public int featureId;

    @SerializedName("value")
    public int value;

    @Override
    public final String toString() {
        // Appends every field except value itself, then passes the builder, value and closing text
        // to Hashing.appendAndBuild and returns its result.
        return Hashing.appendAndBuild(new StringBuilder().append("{ preferenceId : ").append(preferenceId).append(", entitymoduleid : ")
                .append(entitymoduleid).append(", entityId: ").append(entityId).append(", featureId : ").append(featureId)
                .append(", value : "), value, " }\n");
    }
}
