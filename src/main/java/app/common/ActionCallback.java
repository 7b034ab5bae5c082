package app.common;

import com.honeywell.granite.framework.model.errorhandling.LyricError;

/**
 * Outcome of a device action (inclusion, exclusion, removal): either it succeeded or it failed
 * with an error.
 */
public interface ActionCallback {
    void handleError(LyricError error);

    void onSuccess();
}
