package results;

import com.honeywell.granite.framework.model.errorhandling.LyricError;

/**
 * Told the outcome of a command sent for a screen: onSuccess when the command went through,
 * onError with the error otherwise. Some senders report a failure as onFailure, which is the same
 * outcome as onError.
 */
public interface ResultCallback {

    void onSuccess();

    void onError(LyricError error);

    default void onFailure(LyricError error) {
        onError(error);
    }
}
