package app.flutter.loader;

/** Immutable holder of loader settings. */
public final class ApplicationInfo2 {
  /**
   * Stored as given and may be null, unlike dataPath and sharedLibraryName.
   */
  public final String assetPath;
  // Empty when not given.
  public final String dataPath;
  // Defaults to "libapp.so" when not given.
  public final String sharedLibraryName;
  public final boolean usesAot;

  public ApplicationInfo2(
      String sharedLibraryName,
      String dataPath,
      String assetPath,
      boolean usesAot) {
    this.sharedLibraryName = sharedLibraryName != null ? sharedLibraryName : "libapp.so";
    this.assetPath = assetPath;
    this.dataPath = dataPath != null ? dataPath : "";
    this.usesAot = usesAot;
  }
}
