package app.diy3;

/**
 * The screen side of IriConfigPresenter: one call per result of a configuration session with the
 * device. A screen overrides the results it acts on; the others are ignored.
 */
public interface ConfigCallbacks {

    default void onOpenSessionResponseSuccess() {
    }

    default void onOpenSessionResponseError() {
    }

    default void onTouchSessionResponseSuccess() {
    }

    default void onConfigResponseSuccess() {
    }

    default void onConfigResponseError() {
    }

    default void onSetValueResponseSuccess() {
    }

    /** The device accepted the values and sent nothing back. */
    default void onSetValueResponseSuccessEmpty() {
    }

    default void onSetValueResponseError() {
    }

    default void onCloseSessionResponseSuccess() {
    }

    default void onCloseSessionResponseError() {
    }

    default void onCancelSessionResponseSuccess() {
    }

    default void onCancelSessionResponseError() {
    }

    default void onDeviceCommunicationResponseReceived() {
    }

    default void onDeviceCommunicationResponseError() {
    }

    default void onLoadSettingsComplete() {
    }

    default void onSaveSettingsSuccess() {
    }

    default void onNavigationReady() {
    }
}
