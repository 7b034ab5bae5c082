package randomsource;

import checks.NullChecks;
import store.ValueStore;

import java.util.Random;

public final class SecureRandomSource extends AbstractRandom {

  @Override
  public final Random random() {
    Object value = this.randomStorage.get();
    // Fails when the store is empty. The cast needs the stored value to be a Random.
    NullChecks.checkNotNullExpression(value, "implStorage.get()");
    return (Random) value;

  }

  /**
   * Holds the generator handed out by {@link #random()}.
   */
  public final ValueStore randomStorage = new ValueStore(3);
}
