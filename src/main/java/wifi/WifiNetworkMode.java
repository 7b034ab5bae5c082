/*
 * Three plain network mode constants, Home, Device and StationMode, with no attached data.
 */
package wifi;

public enum WifiNetworkMode {
    Home,

    Device,

    StationMode
}
