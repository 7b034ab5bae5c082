package app.random;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import randomsource.AbstractRandom;
import support.Preconditions;

/**
 * Provides a random number generator that uses
 * {@link java.util.concurrent.ThreadLocalRandom#current()} as the underlying source of values.
 */
public final class ThreadLocalRandomSource extends AbstractRandom
{
    @Override
    public Random random()
    {
        // Each thread gets its own generator, so the returned instance should not be handed to
        // other threads.
        Random random = ThreadLocalRandom.current();
        Preconditions.checkNotNull(random, "current()");

        return random;
    }

}
