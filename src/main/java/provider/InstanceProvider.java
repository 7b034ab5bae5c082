/*
 * Provider that returns the same object, set at construction, on every get call, with no lazy work
 * or locking.
 */
package provider;

public final class InstanceProvider implements ScopedProvider {
    public final Object instance;

    @Override
    public final Object get() {
        return this.instance;
    }

    public InstanceProvider(Object obj) {
        this.instance = obj;
    }
}
