/*
 * Holds one DefaultValue instance, created once when the class initializes.
 */
package holders;

import values.DefaultValue;

public abstract class DefaultHolder {

    public static final DefaultValue value = new DefaultValue();
}
