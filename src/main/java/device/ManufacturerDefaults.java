/*
 * Default settings holder: disabled, 2 retries, 5-second poll interval.
 */
package device;

public final class ManufacturerDefaults {
  public boolean enabled = false;
  public int maxRetries = 2;
  public int pollIntervalSeconds = 5;
  public String manufacturer = "Microsoft";
}
