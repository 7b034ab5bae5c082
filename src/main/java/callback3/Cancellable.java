package callback3;

/**
 * Has a single abstract method, so a lambda can supply the cancel action.
 */
public interface Cancellable {

    /**
     * Cancels the resource/operation/callback this object represents.
     */
    void cancel();
}
