// Stand-in for the measurement SDK's network session (play-services-measurement internals, not served by any registry).
package app.analytics3;

import java.net.InetAddress;
import java.net.UnknownHostException;

/** An open session of a ConnectionHolder's connection: resolves host names for it. */
public final class AddressUtils {

    /** The addresses of host, or null when the name does not resolve. */
    public InetAddress[] resolve(String host) {
        try {
            return InetAddress.getAllByName(host);
        } catch (UnknownHostException e) {
            return null;
        }
    }
}
