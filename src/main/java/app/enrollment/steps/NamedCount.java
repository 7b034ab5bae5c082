package app.enrollment.steps;

/** A label with a fixed int value and a mutable counter that starts at zero. */
public final class NamedCount {

  public final String label;
  public final int size;
  /**
   * The only mutable field: public and non-final, so any holder can change it.
   */
  public int hits;

  public NamedCount(String label, int size) {
    this.label = label;
    this.size = size;
    this.hits = 0;
  }
}
