/*
 * Lists the three connection outcomes that DeviceListener.onDeviceStatus reports.
 */
package diy.device.session;

public enum ConnectionState2 {
    Connected,
    Disconnected,
    CertificateValidationFailed
}
