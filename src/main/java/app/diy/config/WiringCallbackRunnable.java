/*
 * Carries one of six reactions for InvalidWiringFragment, chosen by integer code, so the fragment
 * can post its interview callbacks to the UI thread. Codes 1, 3 and 4 handle failed pin steps
 * during wire sensing. On a first failure they open the mode-tap dialog, whose result the fragment
 * receives in onActivityResult. A failure after the user chose to retry cancels setup instead.
 * Code 0 runs the local teardown, 2 moves back and any other code moves forward.
 */
package app.diy.config;

import app.diy.flow2.ModeTapFragment;

import com.honeywell.granite.framework.diy.model.DiySetupState;

import logging.Logger2;

public final class WiringCallbackRunnable implements Runnable {
    public final int action;
    public final InvalidWiringFragment fragment;

    public WiringCallbackRunnable( InvalidWiringFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        switch (action) {
            case 0:
                InvalidWiringFragment.clearConfigAndExit(fragment);
                break;
            case 1:
                Logger2.logTagged("[DIYREG-PIN-AUTH]", "Callback ->Wire Sensing : onPinGenerationFailed");
                // mRetryPinRequest is set when the user picks Start in the mode-tap dialog, so it
                // tells a first failure from a failed retry.
                if (DiySetupState.mSharedInstance.mRetryPinRequest) {
                    Logger2.logTagged("[DIYREG-PIN-AUTH]",
                            "Callback -> Wire Sensing : onPinGenerationFailed onRetry, Cancel DIY");
                    fragment.onDIYCanceled();
                } else {
                    showModeTap();
                }
                break;
            case 2:
                fragment.navigateToPrevious();
                break;
            case 3:
                Logger2.logTagged("[DIYREG-PIN-AUTH]", "Callback -> Wire Sensing : onPinInvalid");
                if (DiySetupState.mSharedInstance.mRetryPinRequest) {
                    Logger2.logTagged("[DIYREG-PIN-AUTH]", "Callback -> Wire Sensing : onPinInvalid on Retry,Cancel DIY");
                    fragment.onDIYCanceled();
                } else {
                    showModeTap();
                }
                break;
            case 4:
                Logger2.logTagged("[DIYREG-PIN-AUTH]", "Callback -> Wire Sensing : onPinConnectionClosed");
                if (DiySetupState.mSharedInstance.mRetryPinRequest) {
                    Logger2.logTagged("[DIYREG-PIN-AUTH]",
                            "Callback ->  Wire Sensing : onPinConnectionClosed on Retry, Cancel DIY");
                    fragment.onDIYCanceled();
                } else {
                    showModeTap();
                }
                break;
            default:
                Logger2.logTagged("[DIYREG-Configure]", "Callback -> onSetValueSuccess, Auto Next");
                fragment.navigateToNext();
                break;
        }
    }

    private void showModeTap() {
        ModeTapFragment modeTapFragment = new ModeTapFragment();
        // Request code 1 makes the dialog's result arrive in case 1 of the fragment's
        // onActivityResult.
        modeTapFragment.setTargetFragment(fragment, 1);
        modeTapFragment.show(fragment.getActivity().getSupportFragmentManager(), "ModeTap");
    }
}
