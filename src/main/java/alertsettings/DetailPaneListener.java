package alertsettings;

/**
 * The security alert settings screen shown in the detail pane, as the alert settings request
 * callback holds it; the callback casts it to that screen (SecurityAlertSettingsFragment) to show
 * the loaded notification settings or a toast when they could not be loaded.
 */
public interface DetailPaneListener {
}
