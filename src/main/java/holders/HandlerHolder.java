/*
 * Holds one HandlerValue instance, created once when the class initializes.
 */
package holders;

import values.HandlerValue;

public abstract class HandlerHolder {

    public static final HandlerValue value = new HandlerValue();
}
