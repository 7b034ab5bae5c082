/*
 * Holds one StateValue instance, created once when the class initializes.
 */
package holders;

import values.StateValue;

public abstract class StateHolder {

    public static final StateValue value = new StateValue();
}
