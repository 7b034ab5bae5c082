/*
 * Converts an NsdServiceInfo into a plain record of host, port and TXT attributes. Each
 * attribute's bytes are turned into a String, so listeners never handle raw byte arrays.
 */
package app.discovery;

import android.net.nsd.NsdServiceInfo;

import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;

public final class DiscoveredDevice {
    public HashMap attributes;
    public InetAddress host;
    public int port;

    public static DiscoveredDevice fromServiceInfo(NsdServiceInfo nsdServiceInfo) {
        DiscoveredDevice discoveredDevice = new DiscoveredDevice();
        discoveredDevice.host = nsdServiceInfo.getHost();
        discoveredDevice.port = nsdServiceInfo.getPort();
        nsdServiceInfo.getServiceType();
        nsdServiceInfo.getServiceName();
        Map<String, byte[]> attributes = nsdServiceInfo.getAttributes();
        // The map is always created, so callers get an empty map rather than null when the service
        // has no attributes.
        discoveredDevice.attributes = new HashMap();
        if (attributes != null) {
            for (String str : attributes.keySet()) {
                byte[] bArr = attributes.get(str);
                if (bArr != null) {
                    // Decodes the bytes with the platform default charset. Keys whose value is
                    // null are skipped and do not appear in the map.
                    discoveredDevice.attributes.put(str, new String(bArr));
                }
            }
        }
        return discoveredDevice;
    }
}
