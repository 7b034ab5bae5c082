package platform;

import compat.DispatcherFactory;
import randomsource.RandomSource;

/**
 * Holds the platform's implementations and hands out the default random source they choose
 * (a thread-local one on SDK 34 and later, else one kept per thread in SecureRandomSource).
 */
public final class RandomProvider {
    public static final RandomProvider INSTANCE = new RandomProvider();

    private final DispatcherFactory implementations = new DispatcherFactory();

    public RandomSource defaultRandom() {
        return implementations.createStrategy();
    }
}
