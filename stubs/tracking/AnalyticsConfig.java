// Stand-in for the measurement SDK's flag-store configuration (Google Analytics for Firebase internals,
// play-services-measurement, not served by any registry), written from prefs/ServiceProvider, whose mode 1
// builds the flag store (v4_2) from its settings.
package tracking;

/**
 * Where the SDK's flags are kept: settings is handed to the flag store that ServiceProvider makes.
 */
public final class AnalyticsConfig {
    public final Object settings;

    public AnalyticsConfig(Object settings) {
        this.settings = settings;
    }
}
