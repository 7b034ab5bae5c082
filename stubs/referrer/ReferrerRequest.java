// Stand-in for the measurement SDK's install-referrer request (play-services-measurement internals, not served by any registry).
package referrer;

/** One install-referrer request: the services holder that made it and the package whose referrer is asked for. */
public class ReferrerRequest {
    public final Object holder;
    public final Object packageName;

    public ReferrerRequest(Object holder, Object packageName) {
        this.holder = holder;
        this.packageName = packageName;
    }
}
