/*
 * Random source backed by one java.util.Random per thread, created on first use in that thread, so
 * each thread draws from its own generator.
 */
package randomsource;

import support.Preconditions;

import java.util.Random;

public final class SecureRandomSource extends AbstractRandom {

  @Override
  public final Random random() {
    Object value = this.randomStorage.get();
    Preconditions.checkNotNullExpression(value, "implStorage.get()");
    return (Random) value;

  }

  /**
   * Holds the generator handed out by {@link #random()}.
   */
  public final ThreadLocal<Random> randomStorage = ThreadLocal.withInitial(Random::new);
}
