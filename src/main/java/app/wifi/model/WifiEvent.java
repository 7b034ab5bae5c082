/*
 * Names scan, connection and error outcomes as plain constants carrying no data.
 */
package app.wifi.model;

public enum WifiEvent
{
    NetworkError,
    ScanCompleted,
    ScanFailed,
    Connected,
    ConnectionFailed,
    DisConnected
}
