package randomsource;

import java.util.Random;

/**
 * This root abstract class implements all basic interface methods
 * except for the producing of random object itself, which is defined by the
 * inherited classes.
 */
public abstract class AbstractRandom extends RandomSource {

  @Override
  public final int nextInt2() {
    // Covers the whole int range, negatives included.
    return random().nextInt();
  }

  @Override
  public final int nextBoundedInt() {
    // Result lies from 0 up to 2147418111 inclusive, so it is never negative.
    return random().nextInt(2147418112);
  }

  /**
   * @return a random producing generator.
   */

  public abstract Random random();
}
