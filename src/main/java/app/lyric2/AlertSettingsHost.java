package app.lyric2;

/**
 * Marks the activity that hosts the alert settings screens: it loads a device's notification
 * settings and saves their changes (SettingsActivity).
 */
public interface AlertSettingsHost {
}
