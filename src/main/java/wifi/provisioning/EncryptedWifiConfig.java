/*
 * Copies a WifiNetwork through its copy constructor and adds three byte-array fields that stay
 * null until callers set them.
 */
package wifi.provisioning;

import app.wifi.model.WifiNetwork;

public final class EncryptedWifiConfig extends WifiNetwork {

    public byte[] mEncryptedPassword;
    public byte[] mEncryptedSecurityType;
    public byte[] mEncryptedSsid;

    public EncryptedWifiConfig(WifiNetwork wifiNetwork) {
        super(wifiNetwork);
    }
}
