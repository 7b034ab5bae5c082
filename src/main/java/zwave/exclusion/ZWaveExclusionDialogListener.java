/*
 * Handles the buttons of ZWaveExclusionFragment's dialogs. buttonIndex 0 is the success dialog and
 * any other value is the error dialog, which the fragment builds with 1. The error dialog's
 * positive button records a retry, clears the fragment's error and restarts device removal with
 * the fragment's retryCallback. The success dialog's negative button closes the Exclusion Mode
 * Active report with end state ADDNow, marks the exclusion event as a success and moves to the
 * next step.
 */
package zwave.exclusion;

import analytics.event.ExclusionSource;
import analytics.event.ZwaveExclusionEvent;
import app.event.rebate.CommonResponse;
import app.zwave11.ZWaveDeviceRemovalController;
import ui.dialog.DialogListener;
import zwave.events.ExclusionModeActiveReport;
import zwave.events.ExclusionModeKey;
import zwave.events.ExclusionModeValue;

/*
 * Dialog listener for Z-Wave device exclusion
 */
public final class ZWaveExclusionDialogListener implements DialogListener {

    private final int buttonIndex;
    private final ZWaveExclusionFragment fragment;

    public ZWaveExclusionDialogListener(ZWaveExclusionFragment fragment, int variant) {
        this.buttonIndex = variant;
        this.fragment = fragment;
    }

    @Override
    public void doPositiveClick() {
        switch (buttonIndex) {
            // Success dialog, positive click: it is only dismissed, with no report or navigation.
            case 0: {
                String str = ZWaveExclusionFragment.logTag;
                if (fragment.successDialog != null) {
                    fragment.successDialog.dismiss();
                }
                return;
            }
            // Error dialog Retry: the error is reported while it is still set, so its message goes
            // into the RETRY status before being cleared.
            default: {
                fragment.reportError(CommonResponse.RETRY.toString());
                fragment.error = null;
                // Removal restarts only when view logic exists; it is cast to the removal
                // controller.
                if (fragment.mViewLogic != null ) {
                    ((ZWaveDeviceRemovalController) fragment.mViewLogic)
                            .startDeviceRemoval(fragment.retryCallback);
                }
                return;
            }
        }
    }

    @Override
    public void doNegativeClick() {
        switch (buttonIndex) {
            case 0: {
                String str = ZWaveExclusionFragment.logTag;
                if (fragment.successDialog != null) {
                    fragment.successDialog.dismiss();
                }
                // Add now: the same report the cancel path tags, closed here with ADDNow as its
                // end state.
                ExclusionModeActiveReport report = ExclusionModeActiveReport.getInstance();
                report.tags.put(ExclusionModeKey.EndState, ExclusionModeValue.ADDNow.toString());
                report.updateDuration();
                report.tagEvent();
                String str2 = ExclusionSource.CTA_ADD_NOW.toString();
                ZwaveExclusionEvent.instance.setStatusDetails(CommonResponse.SUCCESS.toString(), null, str2);
                fragment.navigateToNext();
                return;
            }
            // The error dialog has only the Retry button, so a negative click does nothing.
            default:
                return;
        }
    }

    @Override
    public void doNeutralClick() {
    }
}
