package callback3;

/**
 * Has a single abstract method, so a two-argument lambda or method reference fits.
 */
public interface ObjectBiFunction {
    /**
     * Method to pass as callback. Method accepts two arguments, and returns a value.
     *
     * @param instance  the instance passed to this method
     * @param instance2 the second instance passed to this method
     * @return the instance calculated by this method
     */
    Object call(Object instance, Object instance2);
}
