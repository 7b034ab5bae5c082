/*
 * FaceRecord subclass whose equality compares the inherited image field.
 */
package device;

import app.face.FaceRecord;

public final class EntityByKey extends FaceRecord {

  @Override
  public final boolean equals(Object other) {
    if (other == null) return false;
    if (getClass() != other.getClass()) return false;
    // A null image makes equals return false.
    return image != null && image.equals(((EntityByKey) other).image);

  }

  @Override
  public final int hashCode() {
    return super.hashCode();
  }
}
