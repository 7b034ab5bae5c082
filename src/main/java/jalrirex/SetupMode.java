package jalrirex;

/**
 * Mode the Alexa fragments read from BleSensorSession to choose navigation and visibility.
 */
public enum SetupMode {
    Diy,
    Settings
}
