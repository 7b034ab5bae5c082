/*
 * Mutable device record whose equals and hashCode depend on deviceId alone, ignoring name, model,
 * enabled and attributes.
 */
package device;

import app.face2.FaceOrientation;

import java.util.EnumMap;
import java.util.Map;

public final class DeviceInfo {
  public String deviceId;
  public String name;
  public String model;
  public boolean enabled;

  /**
   * Backed by an EnumMap, so keys must be FaceOrientation values and iterate in enum order.
   */
  public Map attributes = new EnumMap<FaceOrientation, String>(FaceOrientation.class);

  @Override
  public final boolean equals(Object other) {
    if (other == null) return false;
    if (getClass() != other.getClass()) return false;
    // A null deviceId makes equals return false, even against the same instance.
    return deviceId != null && deviceId.equals(((DeviceInfo) other).deviceId);
  }

  @Override
  public final int hashCode() {
    // A null id hashes to 0.
    return deviceId == null ? 0 : deviceId.hashCode();
  }
}
