/*
 * Mutable request state: an enabled flag, a status code, connection options and a timeout held as
 * plain Objects, and a retry counter that starts at 0.
 */
package app.request2;

import com.polidea.multiplatformbleadapter.ConnectionOptions;

public final class RequestState {
    public boolean enabled;
    public int status;
    public Object device;
    public Object timeout;
    public int retryCount;

    public RequestState(Boolean enabled, int status, ConnectionOptions device, Long timeout) {
        // Unboxes the Boolean, so a null enabled argument throws a NullPointerException.
        this.enabled = enabled;
        this.status = status;
        this.device = device;
        this.timeout = timeout;
        retryCount = 0;
    }
}
