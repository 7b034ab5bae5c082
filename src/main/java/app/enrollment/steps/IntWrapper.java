package app.enrollment.steps;

/** Boxes a primitive int into an immutable wrapper. */
public final class IntWrapper {

  /**
   * Final, so the boxed int cannot change after construction.
   */
  public final int value;

  public IntWrapper(int value) {
    this.value = value;
  }
}
