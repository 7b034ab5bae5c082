package callback3;

/**
 * Single-argument callback. ThrowableHandler implements it and casts the argument to Throwable.
 */
public interface  ObjectCallback {
    /**
     * Method to pass as callback. Method accepts a single argument, and returns no values.
     *
     * @param instance the instance passed to this method
     */
    void call(Object instance);
}
