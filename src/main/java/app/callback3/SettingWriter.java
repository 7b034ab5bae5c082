package app.callback3;

/** Provides functions to update setting value and to retrieve its associated setting name */
public interface SettingWriter {
    /** Writes the given analytics state and reports the result to the callback */
    void setAnalyticsStatus(Boolean state, ResultCallback callback);

    /**
     * Returns the analytics state that setAnalyticsStatus() writes ("true" or "false").
     */
    String getAnalyticsStatus();
}
