/*
 * Immutable pair of a device ID and its security provider, both set once in the constructor and
 * returned by getters. Nothing checks either value, so null passes through.
 */
package app.security.pki;

/**
 * class that contains device level PKI Information
 */
public final class DevicePkiInfo {

    private final String mDeviceID;
    private final String mSecurityProvider;

    public DevicePkiInfo(String id, String provider) {
        mDeviceID = id;
        mSecurityProvider = provider;
    }

    public String getDeviceID() {
        return mDeviceID;
    }

    public String getSecurityProvider() {
        return mSecurityProvider;
    }
}
