package app.lyric;

/**
 * A set of stored preference values, each under a PreferencesKey. MutablePreferences is the one
 * kind there is.
 */
public abstract class Preferences {
}
