/*
 * Carries one feature preference to be serialised: module id, entity id and an int value, all
 * private and set only through the constructor.
 */
package com.honeywell.granite.restclient.preferences.request;

import com.google.gson.annotations.SerializedName;

/**
 * POJO class representing the feature preferences
 *
 */

@SuppressWarnings("unused")
public class FeaturePref {

    @SerializedName("entitymoduleid")
    private int entitymoduleid;

    @SerializedName("entityId")
    private String entityId;

    @SerializedName("value")
    private int value;

    public FeaturePref(int entitymoduleid, String entityId, int value) {
        this.entitymoduleid = entitymoduleid;
        this.entityId = entityId;
        this.value = value;
    }
}
