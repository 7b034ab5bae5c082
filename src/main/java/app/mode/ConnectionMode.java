/*
 * Lists two connection modes, LEGACY and RCP, with no data attached.
 */
package app.mode;

public enum ConnectionMode {
    LEGACY,
    RCP
}
