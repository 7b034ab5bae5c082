/*
 * Handles the buttons of the two result dialogs that ZWaveDeleteFragment shows after a delete.
 * Variant 0 is the success dialog and any other value is the failure dialog, which the fragment
 * builds with 1. Both listeners hold the fragment and act on its shared dialog field, its
 * deviceInfo and its flow logic.
 */
package zwave.exclusion;

import com.honeywell.acs.securitycard.zwave.presentation.activity.ZWaveSettingsFlowActivity;
import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import ui.dialog.DialogListener;
import zwave.events.DeviceDeleteKey;
import zwave.events.DeviceDeleteReport;
import zwave.flow.ZwaveFlowStep;

/*
 * Dialog listener for the Z-Wave device delete result dialogs
 */
public final class ZWaveDeleteDialogListener implements DialogListener {

    /**
     * Selects the branch in each click handler: 0 is the success dialog, every other value is the
     * failure dialog.
     */
    private final int variant;
    private final ZWaveDeleteFragment fragment;

    public ZWaveDeleteDialogListener(ZWaveDeleteFragment fragment, int variant) {
        this.variant = variant;
        this.fragment = fragment;
    }

    @Override
    public void doPositiveClick() {

        switch (variant) {
            // Success OK: the dialog is dismissed, the delete report is finished, and the screen
            // is left.
            case 0: {
                ZWaveDeleteFragment thiz = fragment;
                thiz.dialog.dismiss();

                DeviceDeleteReport report = DeviceDeleteReport.getInstance();
                String refDeviceId = thiz.deviceInfo.id;
                // elapsed seconds since the report was started
                int duration = (int) ((System.currentTimeMillis() - report.timestamp) / 1000L);
                report.tags.put(DeviceDeleteKey.Duration, String.valueOf(duration));
                // The report is tagged only when its node matches the device this fragment
                // deleted, compared without case. Otherwise the report is reset without being
                // tagged, but the duration tag has already been added.
                if (report.node.deviceId.equalsIgnoreCase(refDeviceId)) {
                    report.tagEvent();
                } else {
                    report.reset();
                }

                ZWaveSettingsFlowActivity x = (ZWaveSettingsFlowActivity) thiz.getActivity();
                // When the activity had shown the device details, the whole activity is finished.
                // Otherwise the flow moves to the device listing step, and it stays put if the
                // parent flow logic gives no logic for that step.
                if (x.zWaveDetailsShown) {
                    thiz.finishActivity();
                } else {
                    ((BaseActivity) thiz.getActivity()).showToolbar();
                    DiySection section = new DiySection(null, ZwaveFlowStep.ZWaveDeviceListing.name(), ZwaveFlowStep.ZWaveDeviceListing.name());
                    DiyBaseLogic nextViewLogic = thiz.mViewLogic.getDiyFlowModel().mDiyParentFlowLogic.getNextViewLogic(section);
                    if (nextViewLogic != null) {
                        thiz.navigateToNext(nextViewLogic);
                    }
                }
                return;
            }
            // Failure OK: the dialog is not dismissed here; the fragment goes back to the device
            // details step.
            default: {
                String str = ZWaveDeleteFragment.logTag3;
                fragment.navigateToDetails();
                return;
            }
        }
    }

    @Override
    public void doNegativeClick() {
        // Both variants only dismiss the fragment's current dialog, with no report or navigation.
        switch (variant) {
            case 0: {
                ZWaveDeleteFragment thiz = fragment;
                thiz.dialog.dismiss();
                return;
            }
            default: {
                ZWaveDeleteFragment thiz = fragment;
                thiz.dialog.dismiss();
                return;
            }
        }
    }

    @Override
    public void doNeutralClick() {
    }
}
