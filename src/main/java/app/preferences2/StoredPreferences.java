/*
 * A label, a nullable count and a flag, stored together as one serializable value.
 */
package app.preferences2;

import java.io.Serializable;

public final class StoredPreferences implements Serializable {
  public String label;
  public Integer count;
  public boolean enabled;
}
