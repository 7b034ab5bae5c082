/*
 * Names the outcomes of device discovery, each carrying a string value that toString returns and
 * getValue maps back to the constant.
 */
package app.diy.flow;

import android.text.TextUtils;

public enum DiscoveryEvent {
    CONNECTED("Connected"),
    SERVICE_DISCOVERY_ERROR("ServiceDiscoveryError"),
    SERVICE_RESOLUTION_ERROR("ServiceResolutionError"),
    DEVICE_FOUND("DeviceFound"),
    DEVICE_NOT_FOUND("DeviceNotFound"),
    MULTIPLE_DEVICE_FOUND("MultipleDeviceFound"),
    SINGLE_DEVICE_FOUND("SingleDeviceFound"),
    CERTIFICATE_VALIDATION_FAILED("CertificateValidationFailed");
    
    private String value;

    public static DiscoveryEvent getValue(String str) {
        // Null or empty input yields null, and so does any string that matches no value exactly.
        // For example, "DeviceFound" gives DEVICE_FOUND but "devicefound" gives null.
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        for (DiscoveryEvent discoveryEvent : values()) {
            if (str.equals(discoveryEvent.value)) {
                return discoveryEvent;
            }
        }
        return null;
    }

    private DiscoveryEvent(String str) {
        this.value = str;
    }

    public String toString() {
        return this.value;
    }
}
