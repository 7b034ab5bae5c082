package alertsettings;

/**
 * The security alert configuration page, as the alert settings request callback holds it; the
 * callback casts it to that page (SecurityAlertConfigFragment) to store the saved configuration, or
 * posts the error on the bus.
 */
public interface SettingsPage {
}
