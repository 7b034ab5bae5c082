package wifi.setup;

// Stages of the wifi setup.
public enum WifiStage {
    /**
     * name() and valueOf() use these exact spellings, so renaming a constant changes both.
     */
    WifiConfiguration, DorviTix, WifiPassword, WifiConnect, WifiConnected, WifiSkipped
}
