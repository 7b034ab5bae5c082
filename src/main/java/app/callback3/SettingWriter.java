package app.callback3;

/** Provides functions to update setting value and to retrieve its associated setting name */
public interface SettingWriter {
    /** Writes the given state and reports the result to the callback */
    void write(Boolean state, ResultCallback callback);

    /**
     * Returns the name of the setting that write() updates.
     */
    String getSettingKey();
}
