/*
 * Lists the states a device discovery screen can be in.
 */
package app.setup.model;

public enum DiscoveryStatus {
    DISCOVERING,
    NO_WI_FI,
    SINGLE_DEVICE,
    MULTIPLE_DEVICE,
    NO_DEVICE, CONNECTING, NA

}
