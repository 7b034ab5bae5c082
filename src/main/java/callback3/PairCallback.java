package callback3;

/**
 * Two-argument callback. NoOpCallback implements it by ignoring both arguments.
 */
public interface PairCallback {
    /**
     * Method to pass as callback. Method accepts two arguments, and returns no values.
     *
     * @param instance  the instance passed to this method
     * @param instance2 the second instance passed to this method
     */
    void call(Object instance, Object instance2);
}
