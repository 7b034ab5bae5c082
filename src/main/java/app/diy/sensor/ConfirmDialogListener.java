package app.diy.sensor;

import ui.dialog.DialogListener;

/**
 * Serves the range test popups. Index 0 is the stop-failure popup (Retry stops the test again), and any other index
 * reports a confirmed range test to the owner's listener.
 */
public final class ConfirmDialogListener implements DialogListener {
    public final int index;
    public final SensorSettingsRangeTestFragment owner;

    public ConfirmDialogListener(SensorSettingsRangeTestFragment owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public void doPositiveClick() {
        switch (index){
            case 0:
                int defaultValue = SensorSettingsRangeTestFragment.DEFAULT_VALUE;
                owner.stopRangeTest();
                break;

            default: owner.rangeTestListener.onRangeTestConfirmed();
                break;
        }
    }

    /**
     * Neutral and negative clicks do nothing; the dialog is only closed.
     */
    @Override
    public void doNeutralClick() {
    }

    @Override
    public void doNegativeClick() {
    }
}
