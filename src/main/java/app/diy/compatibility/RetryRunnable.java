/*
 * Runs one of three deferred actions on a wire-configuration fragment, picked by the integer code
 * given at construction. Code 0 clears the setup skip flag, records a wire-sensing analytics event
 * that carries the fragment's retry count, and moves to the next step. Code 1 dismisses the
 * progress dialog and refreshes the wire status view, and any other code shows the progress
 * dialog. Any throwable from an action is rethrown unchanged through sneakyThrow.
 */
package app.diy.compatibility;

import app.analytics.device.AmplitudeEventBase;
import app.analytics5.RetriesKey;
import app.analytics5.WireSensingCheck;
import app.device.setup.SetupState;
import app.ui.progress.ProgressDialogs;
import logging.Logger2;
import support.Preconditions;

public final class RetryRunnable implements Runnable {
    /**
     * Selects the branch in run: only 0 and 1 pick specific actions, and every other value,
     * negatives included, falls to the default branch.
     */
    public final int action;
    public final IriEvrilixWireConfigurationFragment owner;

    @Override // java.lang.Runnable
    public void run() {
        try {
            int i = this.action;
            IriEvrilixWireConfigurationFragment iriEvrilixWireConfigurationFragment = this.owner;
            switch (i) {
                case 0:
                    int i2 = IriEvrilixWireConfigurationFragment.DEFAULT_INT;
                    Preconditions.checkNotNull(iriEvrilixWireConfigurationFragment, "this$0");
                    SetupState.INSTANCE.isSkipped = false;
                    Logger2.info("[DIYREG-Configure]", "Callback -> onSetValueSuccess, Auto Next");
                    AmplitudeEventBase wireSensingCheck = WireSensingCheck.INSTANCE;
                    int retryCount = iriEvrilixWireConfigurationFragment.retryCount;
                    // The retry count is put into the event's userProperties before the device
                    // properties are set and the event is sent with those same properties.
                    wireSensingCheck.userProperties.put(RetriesKey.NUMBER_OF_RETRIES.toString(), retryCount);
                    wireSensingCheck.setDeviceProperties();
                    wireSensingCheck.trackEventWithProperties(wireSensingCheck.userProperties);
                    // Navigation comes only after the event is tracked, so an exception from
                    // tracking skips the move to the next step.
                    iriEvrilixWireConfigurationFragment.navigateToNext();
                    return;
                case 1:
                    int i3 = IriEvrilixWireConfigurationFragment.DEFAULT_INT;
                    Preconditions.checkNotNull(iriEvrilixWireConfigurationFragment, "this$0");
                    ProgressDialogs.dismiss();
                    iriEvrilixWireConfigurationFragment.updateWireStatusView();
                    return;
                default:
                    IriEvrilixWireConfigurationFragment.showProgressDialogAction(iriEvrilixWireConfigurationFragment);
                    return;
            }
        } catch (Throwable thrown) {
            // sneakyThrow throws the original throwable itself, so this outer throw never executes
            // and callers see the exception unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions unchanged without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the throwable propagates as it is, whether
        // checked or unchecked.
        throw (T) thrown;
    }

    public RetryRunnable(IriEvrilixWireConfigurationFragment iriEvrilixWireConfigurationFragment, int i) {
        this.action = i;
        this.owner = iriEvrilixWireConfigurationFragment;
    }
}
