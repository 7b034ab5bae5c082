/*
 * Runs one reconnect event on the UI thread, chosen by the index given at construction: 0
 * connection closed, 1 reconnect success, 2 PIN invalid, and any other value PIN generation
 * failed. The three PIN cases share one rule. If mRetryPinRequest is already set, the retry has
 * been used and the flow is cancelled. Otherwise a ModeTapFragment targeting the owner is shown,
 * and its result comes back to the owner's onActivityResult.
 */
package app.welsalin;

import com.honeywell.granite.framework.diy.model.DiySetupState;

import app.diy.flow2.ModeTapFragment;
import logging.Logger2;

public final class SensorReconnectRunnable implements Runnable {

    public final int index;
    public final SensorReconnectFragment owner;

    public SensorReconnectRunnable(SensorReconnectFragment owner, int index) {

        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void run() {

        int index = this.index;
        SensorReconnectFragment owner = this.owner;

        switch (index) {
            case 0:
                // tag is declared here but shares the switch block's scope, so cases 2 and default
                // assign it before using it.
                String tag = "[DIYREG-PIN-AUTH]";

                Logger2.logEvent(tag, "Callback -> Sensor Reconnect : onPinConnectionClosed");
                final boolean retryPinRequest = DiySetupState.mSharedInstance.mRetryPinRequest;

                // Example: a first closed connection with the flag false shows Mode Tap. The user
                // picks Start, so the owner sets the flag and resends. A second closed connection
                // then cancels.
                if (retryPinRequest) {

                    Logger2.logEvent(tag, "Callback -> Sensor Reconnect : onPinConnectionClosed on Retry, Cancel DIY");
                    owner.onDIYCanceled();
                } else {
                    ModeTapFragment fragment = new ModeTapFragment();
                    // Request code 1 must match the check in the owner's onActivityResult, or the
                    // Mode Tap choice is ignored.
                    fragment.setTargetFragment(owner, 1);
                    fragment.show(owner.getActivity().getSupportFragmentManager(), "ModeTap");
                }
                break;
            case 1:
                Logger2.logEvent("[DIYREG-SensorEnrollment]", "Callback -> onReconnectSuccess");
                Logger2.logDebug("reconnect success moving to next flow");
                // Success moves straight to the next step with no retry check.
                owner.navigateToNext();
                break;
            case 2:
                tag = "[DIYREG-PIN-AUTH]";

                Logger2.logEvent(tag, "Callback -> Sensor Reconnect : onPinInvalid");
                final boolean retryPinRequest2 = DiySetupState.mSharedInstance.mRetryPinRequest;

                if (retryPinRequest2) {

                    Logger2.logEvent(tag, "Callback -> Sensor Reconnect : onPinInvalid on Retry, Cancel DIY");
                    owner.onDIYCanceled();
                } else {
                    ModeTapFragment fragment = new ModeTapFragment();
                    fragment.setTargetFragment(owner, 1);
                    fragment.show(owner.requireActivity().getSupportFragmentManager(), "ModeTap");
                }
                break;
            default:
                tag = "[DIYREG-PIN-AUTH]";
                Logger2.logEvent(tag, "Callback -> Sensor Reconnect:onPinGenerationFailed");

                final boolean retryPinRequest3 = DiySetupState.mSharedInstance.mRetryPinRequest;

                if (retryPinRequest3) {

                    Logger2.logEvent(tag, "Callback -> Sensor Reconnect: onPinGenerationFailed onRetry, Cancel DIY");

                    owner.onDIYCanceled();
                } else {

                    ModeTapFragment fragment = new ModeTapFragment();
                    fragment.setTargetFragment(owner, 1);
                    fragment.show(owner.requireActivity().getSupportFragmentManager(), "ModeTap");
                }

                break;
        }
    }
}
