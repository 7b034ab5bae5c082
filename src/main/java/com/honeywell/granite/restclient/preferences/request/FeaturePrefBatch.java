/*
 * Groups the preferences for one entity module.
 */
package com.honeywell.granite.restclient.preferences.request;

/**
 * Represents a single batch of feature preference(s)
 *
 */
public final class FeaturePrefBatch {
    public final int entityModuleId;
    public final FeaturePref[] featurePrefs;

    public FeaturePrefBatch(int entityModuleId, FeaturePref[] featurePrefs) {
        this.entityModuleId = entityModuleId;
        // Takes a shallow copy, so replacing slots in the caller's array later does not change the
        // batch; a null array throws NullPointerException here.
        this.featurePrefs = featurePrefs.clone();
    }
}
