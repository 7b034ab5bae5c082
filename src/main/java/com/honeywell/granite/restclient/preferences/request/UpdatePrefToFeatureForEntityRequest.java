/*
 * Request body for setting one preference value, with optional supplement data written under
 * supplementData.
 */
package com.honeywell.granite.restclient.preferences.request;

import com.google.gson.annotations.SerializedName;

/**
 * Request model for updating a feature preference of an entity module
 *
 */

@SuppressWarnings("unused")
public class UpdatePrefToFeatureForEntityRequest {

    /**
     * Marked transient so Gson leaves it out of the JSON body, while code building the request can
     * still read it.
     */
    public final transient int entityModuleId;

    @SerializedName("value")
    private int value;

    @SerializedName("supplementData")
    private SupplementData supplementData;

    public UpdatePrefToFeatureForEntityRequest(int entityModuleId, int value, SupplementData reminder) {
        this.entityModuleId = entityModuleId;
        this.value = value;
        this.supplementData = reminder;
    }
}
