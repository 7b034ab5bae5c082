package app.callback;

import com.honeywell.granite.framework.model.errorhandling.LyricError;

/**
 * Told when an update failed or the screen waiting for it was dismissed.
 */
public interface ReadyCallback {
    void onUpdateError(LyricError error);

    void onDismiss();
}
