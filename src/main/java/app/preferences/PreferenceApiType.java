/*
 * Lists the preference request kinds, each with a readable label returned by getReadableName.
 * PreferenceApiRequest stores one in mApiType and switches on it to route results.
 */
package app.preferences;

import app.error.HasReadableName;

public enum PreferenceApiType implements HasReadableName
{
    FEATURES_GET("Preferences Fetch Features"),
    PREFS_GET("Preferences Fetch Login User"),
    PREFS_ENTITY_GET("Preferences Fetch Entity"),
    PREFS_TO_FEATURE_POST("Preferences Save Feature "),
    PREFS_TO_FEATURE_PUT("Preferences Update Feature "),
    PREF_TO_FEATURE_FOR_ENTITY_PUT("Preferences Update Feature For Entity");

    private String name;

    PreferenceApiType(final String featureName)
    {
        name = featureName;
    }

    @Override
    public String getReadableName()
    {
        return name;
    }
}
