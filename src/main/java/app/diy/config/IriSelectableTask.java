/*
 * Runnable that carries out one follow-up action for a WireConfigFragment on the thread that runs
 * it, chosen by an integer code given at construction.
 */
package app.diy.config;

import app.ui.progress.ProgressDialogs;
import logging.Logger2;
import app.device.setup.SetupState;

public final class IriSelectableTask implements Runnable {
    public final int action;
    public final WireConfigFragment fragment;

    public IriSelectableTask(WireConfigFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Code 0 dismisses progress and refreshes the wire status, 1 goes back a step, and 2
        // cancels and resets through the fragment. Any other code clears the setup's skipped flag,
        // logs, and moves to the next step.
        switch (this.action) {
            case 0: {
                int initialValue = WireConfigFragment.initialValue;
                ProgressDialogs.dismiss();
                this.fragment.refreshWireStatus();
                return;
            }
            case 1: {
                int initialValue = WireConfigFragment.initialValue;
                this.fragment.navigateToPrevious();
                return;
            }
            case 2:
                WireConfigFragment.cancelConfigAndReset(this.fragment);
                return;
            default: {
                int initialValue = WireConfigFragment.initialValue;
                SetupState.INSTANCE.isSkipped = false;
                Logger2.logWithTag("[DIYREG-Configure]", "Callback -> onSetValueSuccess, Auto Next");
                this.fragment.navigateToNext();
                return;
            }
        }
    }
}
