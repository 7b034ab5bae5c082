/*
 * Names the five stages of the device setup flow.
 */
package app.diy.setup;

public enum SetupStage {
    BleDiscovery,
    CyveTo,
    DorviTix,
    WifiConnect,
    WifiPassword;
}
