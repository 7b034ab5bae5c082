package callbacks;

import com.honeywell.granite.framework.model.errorhandling.LyricError;

/**
 * The screen that a device action (update, delete, command) reports back to. Each screen overrides
 * the outcomes it acts on; the others are ignored. The outcomes go by two names (onActionSuccess /
 * onActionComplete, onActionTimeout / onTimeout, onDeleteComplete / onDeviceRemoved, showError /
 * onActionError): a screen that overrides either name receives both. Some screens name the outcome
 * after what it means to them (onSignalRConnected / onSignOutRequested for a success,
 * onSignalRFailure / onSignalRFailed for an error, onSignOutFailed for a timeout); those
 * receive it too.
 */
public interface DeviceActionView {

    default void onActionProgress() {
    }

    default void onActionComplete() {
    }

    default void onActionSuccess() {
        onActionComplete();
        onSignalRConnected();
        onSignOutRequested();
    }

    default void onSignalRConnected() {
    }

    default void onSignOutRequested() {
    }

    default void onTimeout() {
    }

    default void onActionTimeout() {
        onTimeout();
        onSignOutFailed();
    }

    default void onSignOutFailed() {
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
        onSignalRFailure(error);
        onSignalRFailed(error);
    }

    default void onSignalRFailure(LyricError error) {
    }

    default void onSignalRFailed(LyricError error) {
    }

    // Hooks that screens declare and leave empty; no outcome of the presenters maps onto them.
    default void onSignOutComplete() {
    }

    default void onSignalRClosed() {
    }

    default void onCleared() {
    }

    default void onRefresh() {
    }

    default void onRequestStarted() {
    }

    default void onSettingsRefreshed() {
    }

    default void registerDeviceListener() {
    }
}
