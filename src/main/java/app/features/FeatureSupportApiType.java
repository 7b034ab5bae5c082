/*
 * Single request type for the feature support call; its readable name labels that call, for
 * example when it is passed to the callback's onError.
 */
package app.features;

import app.error.HasReadableName;

public enum FeatureSupportApiType implements HasReadableName {
    GET_FEATURE_SUPPORT("Feature Fetch Support");

    private String name;

    FeatureSupportApiType(String readableName) {
        this.name = readableName;
    }

    @Override
    public String getReadableName() {
        return this.name;
    }
}
