package listeners;

import errors.BleError;

/**
 * Receives the outcome of one Bluetooth operation: the value it produced, or the error it failed
 * with.
 */
public interface ResultListener {
    void onSuccess(Object result);

    void onError(BleError error);
}
