/*
 * Marker subtype of javax.inject.Provider that adds no methods; LazyProvider accepts it and
 * InstanceProvider implements it.
 */
package provider;

public interface ScopedProvider extends javax.inject.Provider {
}
