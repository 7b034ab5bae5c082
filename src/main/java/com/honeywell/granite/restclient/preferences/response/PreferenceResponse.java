package com.honeywell.granite.restclient.preferences.response;

import u2.Hashing;

import x8.c_2;

/**
 * Model representing the responses received for the preferences
 *
 */

public class PreferenceResponse {

    @c_2("preferenceId")
    public int preferenceId;

    @c_2("entitymoduleid")
    public int entitymoduleid;

    @c_2("entityId")
    public String entityId;

    @c_2("featureId")
    public int featureId;

    @c_2("value")
    public int value;

    @Override
    public final String toString() {
        // Same pattern as the feature response, but through Hashing.appendAndBuild with the int
        // value and closing text; final, so subclasses cannot change it.
        return Hashing.appendAndBuild(new StringBuilder().append("{ preferenceId : ").append(preferenceId).append(", entitymoduleid : ")
                .append(entitymoduleid).append(", entityId: ").append(entityId).append(", featureId : ").append(featureId)
                .append(", value : "), value, " }\n");
    }
}
