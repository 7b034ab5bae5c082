/*
 * Serializable objects that copy state from another or produce copies.
 */
package devices2;

import java.io.Serializable;

public interface Copyable extends Serializable {
    void copyFrom(Copyable other);

    Copyable copy();
}
