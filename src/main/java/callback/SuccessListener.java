package callback;

import com.honeywell.granite.framework.model.errorhandling.LyricError;

/** Told how a request ended: onSuccess, or onError with the error. */
public interface SuccessListener {
    void onSuccess();

    void onError(LyricError error);
}
