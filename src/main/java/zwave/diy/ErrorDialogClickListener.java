/*
 * Sends clicks on the provisioning error dialogs back to DeviceProvisioningFragment, choosing the
 * behaviour by mode. In mode 0, for the three-button failure dialog, positive tags a try-exclude
 * end state, sets ZwaveModel.tryExclude and moves forward. Negative tags a retry end state and
 * goes back, and neutral cancels through cancelAndExit. Any other mode serves the retry-only
 * dialog: its positive button clears the stored error and restarts detection, and its other
 * buttons do nothing.
 */
package zwave.diy;

import analytics.event.InclusionSource;

import app.event.rebate.CommonResponse;

import app.zwave12.ZWaveDeviceDetectionDomain;

import ui.dialog.DialogListener;

import zwave.events.InclusionModeActiveReport;
import zwave.events.InclusionModeKey;
import zwave.events.InclusionModeValue;

import zwave.flow.ZwaveModel;

public final class ErrorDialogClickListener implements DialogListener {

    // 0: provisioning failure dialog, any other value: retry-only error dialog
    public final int mode;
    /**
     * The fragment whose public dialogs, error and navigation are used by every branch.
     */
    public final DeviceProvisioningFragment fragment;

    public ErrorDialogClickListener(DeviceProvisioningFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void doPositiveClick() {
        switch (mode) {
            case 0:
                if (fragment.errorDialog != null) {
                    fragment.errorDialog.dismiss();
                }
                fragment.reportError(InclusionSource.CTA_TRY_EXCLUDE.toString());
                InclusionModeActiveReport report = InclusionModeActiveReport.getInstance();
                report.tags.put(InclusionModeKey.EndState, InclusionModeValue.FailureTryExclude.toString());
                report.updateDuration();
                report.tagEvent();
                // Set on the shared model before navigateToNext, so it is already in place when
                // the next step runs.
                ZwaveModel.INSTANCE.tryExclude = true;
                fragment.navigateToNext();
                break;
            default:
                // Cleared before reportError, so the RETRY report carries a null sub-step. A later
                // failure without a new error then shows the general dialog.
                fragment.lyricError = null;
                // Without view logic, the error is still cleared but nothing is reported and
                // detection does not restart.
                if (fragment.mViewLogic != null) {
                    fragment.reportError(CommonResponse.RETRY.toString());
                    ((ZWaveDeviceDetectionDomain) fragment.mViewLogic).startDeviceDetection(fragment.inclusionCallback);
                }
                break;
        }
    }

    @Override
    public final void doNegativeClick() {
        switch (mode) {
            case 0:
                if (fragment.errorDialog != null) {
                    fragment.errorDialog.dismiss();
                }
                fragment.reportError(CommonResponse.RETRY.toString());
                InclusionModeActiveReport report = InclusionModeActiveReport.getInstance();
                report.tags.put(InclusionModeKey.EndState, InclusionModeValue.FailureRetry.toString());
                report.updateDuration();
                report.tagEvent();
                // Retry from the general dialog goes back one step instead of restarting detection
                // here.
                fragment.navigateToPrevious();
                break;
            default:
                break;
        }
    }

    @Override
    public final void doNeutralClick() {
        switch (mode) {
            case 0:
                if (fragment.errorDialog != null) {
                    fragment.errorDialog.dismiss();
                }
                fragment.cancelAndExit();
                break;
            default:
                break;
        }
    }
}
