package app.flutter.loader;

/** Simple pair of two strings. */
public final class PathPair {
  public final String path;
  public final String name;

  /**
   * The order is name, then path, which is the reverse of the field order.
   */
  public PathPair(String name, String path) {
    this.name = name;
    this.path = path;
  }
}
