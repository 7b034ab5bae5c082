/*
 * Ties queued resolve entries to the discoverer whose listener receives the results.
 */
package app.discovery;

public final class DiscoveryContext {
    public final ServiceDiscoverer discoverer;

    public DiscoveryContext(ServiceDiscoverer serviceDiscoverer) {
        this.discoverer = serviceDiscoverer;
    }
}
