package callbacks;

import com.honeywell.granite.framework.model.errorhandling.LyricError;

/**
 * The screen that a device action (update, delete, command) reports back to. Each screen overrides
 * the outcomes it acts on; the others are ignored. The outcomes go by two names (onActionSuccess /
 * onActionComplete, onActionTimeout / onTimeout, onDeleteComplete / onDeviceRemoved, showError /
 * onActionError): a screen that overrides either name receives both.
 */
public interface DeviceActionView {

    default void onActionProgress() {
    }

    default void onActionComplete() {
    }

    default void onActionSuccess() {
        onActionComplete();
    }

    default void onTimeout() {
    }

    default void onActionTimeout() {
        onTimeout();
    }

    default void onDeviceRemoved() {
    }

    default void onDeleteComplete() {
        onDeviceRemoved();
    }

    default void onActionError(LyricError error) {
    }

    default void showError(LyricError error) {
        onActionError(error);
    }
}
