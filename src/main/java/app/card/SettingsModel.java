package app.card;

/**
 * The model that a settings row view (a SettingsDeviceView) shows; each kind of settings row keeps
 * its own.
 */
public interface SettingsModel {
}
