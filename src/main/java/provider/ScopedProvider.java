package provider;

/**
 * Marks providers that LazyProvider.lazy wraps in a caching LazyProvider.
 */
public interface ScopedProvider extends hf0.a_2 {
}
