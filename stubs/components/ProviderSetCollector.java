package components;

import com.google.firebase.inject.Provider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for firebase-components' lazy set provider (package-private in the served library):
 * providers collected before the first get() are queued in pendingProviders; get() resolves
 * them into values, and later providers are resolved straight into it (TaggedRunnable kind 19).
 */
public final class ProviderSetCollector implements Provider<Set<Object>> {
    public final List<Provider> pendingProviders = new ArrayList<>();
    public Set<Object> values;

    @Override
    public synchronized Set<Object> get() {
        if (values == null) {
            values = Collections.synchronizedSet(new HashSet<>());
            for (Provider provider : pendingProviders) {
                values.add(provider.get());
            }
            pendingProviders.clear();
        }
        return Collections.unmodifiableSet(values);
    }
}
