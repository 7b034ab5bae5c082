package com.honeywell.granite.restclient.preferences.request;

import x8.c_2;

/**
 * POJO class representing the feature preferences
 *
 */

@SuppressWarnings("unused")
public class FeaturePref {

    @c_2("entitymoduleid")
    private int entitymoduleid;

    @c_2("entityId")
    private String entityId;

    @c_2("value")
    private int value;

    /**
     * Fields are private with no accessors, so these values cannot be read back through this
     * class.
     */
    public FeaturePref(int entitymoduleid, String entityId, int value) {
        this.entitymoduleid = entitymoduleid;
        this.entityId = entityId;
        this.value = value;
    }
}
