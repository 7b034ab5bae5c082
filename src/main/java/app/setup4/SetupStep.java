/*
 * The three phases of setup that SetupFlowManager tracks, in listed order.
 */
package app.setup4;

public enum SetupStep {
    CONNECT_TO_WIFI,
    SETTING_UP,
    FINALIZING
}
