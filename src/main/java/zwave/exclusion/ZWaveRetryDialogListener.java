/*
 * Handles the buttons of ZwaveExclusionFragment's dialogs, choosing by variant: 0 or any other
 * value. For variant 0, both buttons dismiss the dialog and record a SUCCESS status. Positive then
 * goes to exclusion and negative goes to the Z-Wave utilities. For other variants, positive
 * records CANCEL and goes to the utilities, while negative dismisses, records RETRY and goes to
 * exclusion again.
 */
package zwave.exclusion;

import analytics.event.ZwaveExclusionEvent;
import app.event.rebate.CommonResponse;
import ui.dialog.DialogListener;

/*
 * Dialog listener for the Z-Wave exclusion result and retry dialogs
 */
public final class ZWaveRetryDialogListener implements DialogListener {

    /**
     * Each click handler branches on this value: 0 is the first dialog and every other value is
     * the second.
     */
    private final int variant;
    private final ZwaveExclusionFragment fragment;

    public ZWaveRetryDialogListener(ZwaveExclusionFragment fragment, int variant) {
        this.variant = variant;
        this.fragment = fragment;
    }

    @Override
    public void doPositiveClick() {
        switch (variant) {
            case 0: {
                ZwaveExclusionFragment thiz = fragment;
                thiz.dialogFragment.dismiss();

                ZwaveExclusionEvent.instance.setStatusDetails(CommonResponse.SUCCESS.toString(), null, null);
                // navigateToExclusion is static and takes the fragment as its argument.
                ZwaveExclusionFragment.navigateToExclusion(thiz);
                return;
            }
            default: {
                ZwaveExclusionFragment thiz = fragment;
                // Records CANCEL through the fragment's reportError before leaving for the Z-Wave
                // utilities.
                thiz.reportError(CommonResponse.CANCEL.toString());
                thiz.navigateToZwaveUtilities();
                return;
            }
        }
    }

    @Override
    public void doNegativeClick() {
        switch (variant) {
            case 0: {
                ZwaveExclusionFragment thiz = fragment;
                thiz.dialogFragment.dismiss();

                ZwaveExclusionEvent.instance.setStatusDetails(CommonResponse.SUCCESS.toString(), null, null);
                thiz.navigateToZwaveUtilities();
                return;
            }
            default: {
                ZwaveExclusionFragment thiz = fragment;
                thiz.dialogFragment.dismiss();

                String str2 = CommonResponse.RETRY.toString();
                thiz.reportError(str2);
                ZwaveExclusionFragment.navigateToExclusion(thiz);
                return;
            }
        }
    }

    @Override
    public void doNeutralClick() {
    }
}
