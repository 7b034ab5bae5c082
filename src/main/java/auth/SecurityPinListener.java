package auth;

/**
 * Told the outcome when the user is asked for the app PIN or biometrics before a protected action.
 * The outcomes go by two names (onSuccess / onMfaSuccess, onFailure / onMfaFailed); a listener that
 * overrides either name receives both. onAuthenticated reports a success.
 */
public interface SecurityPinListener {

    default void onMfaSuccess() {
    }

    default void onSuccess() {
        onMfaSuccess();
    }

    default void onAuthenticated() {
        onSuccess();
    }

    default void onMfaFailed() {
    }

    default void onFailure() {
        onMfaFailed();
    }
}
