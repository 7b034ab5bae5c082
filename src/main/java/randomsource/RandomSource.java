package randomsource;

import platform.RandomProvider;

/**
 * Subclasses decide where numbers come from; SEEDED only reaches SHARED when called.
 */
public abstract class RandomSource {

  /**
   * Serializable instance that forwards to {@link #SHARED}.
   */
  public static final SerializableRandom SEEDED = new SerializableRandom(0);

  /**
   * Generator supplied by the platform.
   */
  public static final RandomSource SHARED = RandomProvider.INSTANCE.defaultRandom();

  public abstract int nextInt2();

  public abstract int nextBoundedInt();

}
