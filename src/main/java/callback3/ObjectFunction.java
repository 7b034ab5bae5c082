package callback3;

/**
 * Has a single abstract method, so a lambda or method reference can implement it.
 */
public interface ObjectFunction {
    /**
     * Method to pass as callback. Method accepts one argument and returns a value.
     *
     * @param instance the instance passed to this method
     * @return the instance calculated by this method
     */
    Object call(Object instance);
}
