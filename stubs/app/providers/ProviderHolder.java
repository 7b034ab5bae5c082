// Stand-in for an outside SDK's provider holder (internals, not served by any registry).
package app.providers;

import java.util.concurrent.Future;

/** Holds the future a provider completes with its ProviderResult. */
public final class ProviderHolder {
    public final Future<ProviderResult> resultFuture;

    public ProviderHolder(Future<ProviderResult> resultFuture) {
        this.resultFuture = resultFuture;
    }
}
