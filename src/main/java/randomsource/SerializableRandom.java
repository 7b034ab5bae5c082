package randomsource;

import java.io.Serializable;

/**
 * Serializable random source that forwards every call to {@link RandomSource#SHARED}.
 */
public final class SerializableRandom extends RandomSource implements Serializable {

    /**
     * The argument is ignored. No state is kept, so every call goes to SHARED.
     */
    public SerializableRandom(int i) {}

    @Override
    public final int nextInt2() {
        return SHARED.nextInt2();

    }

    @Override
    public final int nextBoundedInt() {
        return SHARED.nextBoundedInt();

    }
}
