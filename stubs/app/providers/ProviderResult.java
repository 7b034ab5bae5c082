// Stand-in for an outside SDK's provider answer (internals, not served by any registry).
package app.providers;

/** The answer a provider hands back through its ProviderHolder's future. */
public final class ProviderResult {
    public final Object value;

    public ProviderResult(Object value) {
        this.value = value;
    }
}
