/*
 * Reuses the exclusion step to delete a Z-Wave device, replacing its success, failure and cancel
 * handling with delete-specific behaviour. Each result first dismisses whatever dialog the shared
 * dialog field holds, then stores the new one there before showing it. ZWaveDeleteDialogListener
 * dismisses that stored dialog. Both results send a status to DeletedDeviceReport. Cancel returns
 * to the details step instead of cancelling the DIY flow.
 */
package zwave.exclusion;

import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import dialog.DialogParams;
import app.event.rebate.CommonResponse;
import logging.Logger2;
import app.zwave.report.DeletedDeviceReport;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

import zwave.flow.ZwaveFlowStep;

public class ZWaveDeleteFragment extends ZWaveExclusionFragment {

    public static final String logTag3 = "ZWAVE : " + ZWaveDeleteFragment.class.getSimpleName();

    /**
     * Holds the dialog currently on screen. The listeners dismiss it through this field, so it is
     * set before show is called.
     */
    public MessageDialogFragment dialog;

    @Override
    public final void handleFailure() {
        Logger2.verbose(logTag3, "handleFailure");
        LyricError lyricError = this.error;
        // An error with no code gets a generic dialog whose OK leads back to the device details.
        // An error with a code uses the inherited retry dialog instead.
        if (lyricError == null || lyricError.mCode.isEmpty()) {
            Logger2.info(logTag3, "showFailure");
            if (dialog != null) {
                dialog.dismiss();
            }
            DialogParams dialogParams = new DialogParams();
            dialogParams.title = getString(R.string.diy_device_provisioning_error_title);
            dialogParams.message = getString(R.string.diy_device_exclusion_error_message);
            dialogParams.buttons = new DialogButton(getString(R.string.err_dialog_ok), null, null);
            dialog = MessageDialogFragment.newInstance(dialogParams);
            dialog.dialogListener = new ZWaveDeleteDialogListener(this, 1);
            dialog.setCancelable(false);
            MessageDialogFragment dialogFragment = dialog;
            dialogFragment.show(getActivity().getSupportFragmentManager(), "ERROR", true);
        } else {
            showErrorDialog();
        }
        // Reported after either dialog. The message is null when no error object is set.
        DeletedDeviceReport.INSTANCE.reportStatus(CommonResponse.ERROR.toString(), error != null ? error.mMessage : null);
    }


    @Override
    public final void handleCancel() {
        // Replaces the inherited cancel, which cancels the DIY flow, so the user returns to the
        // device details screen instead.
        navigateToDetails();
    }

    @Override
    public final void handleSuccess() {
        Logger2.verbose(logTag3, "handleSuccess");
        DeletedDeviceReport.INSTANCE.reportStatus(CommonResponse.SUCCESS.toString(), null);
        if (dialog != null) {
            dialog.dismiss();
        }
        DialogParams dialogParams = new DialogParams();
        // deviceInfo must already be set, because its name fills the success message.
        dialogParams.message = getString(R.string.zwave_device_delete_success_message , deviceInfo.name);
        dialogParams.title = getString(R.string.zwave_device_delete_success_title);
        dialogParams.buttons = new DialogButton(getString(R.string.err_dialog_ok), null, null);
        dialog = MessageDialogFragment.newInstance(dialogParams);
        // Variant 0 makes OK finish the delete report and leave to the listing or close the
        // activity.
        dialog.dialogListener = new ZWaveDeleteDialogListener(this , 0);
        dialog.setCancelable(false);
        MessageDialogFragment dialogFragment = dialog;
        dialogFragment.show(getActivity().getSupportFragmentManager(), "REQUEST", true);
    }

    /**
     * Resolves the ZWaveDeviceDetails step through the parent flow logic. If that gives null, the
     * toolbar is still shown but no navigation happens.
     */
    public final void navigateToDetails() {
        ((BaseActivity) getActivity()).showToolbar();
        DiySection section = new DiySection(null, ZwaveFlowStep.ZWaveDeviceDetails.name(), ZwaveFlowStep.ZWaveDeviceDetails.name());
        DiyBaseLogic nextViewLogic = mViewLogic.getDiyFlowModel().mDiyParentFlowLogic.getNextViewLogic(section);
        if (nextViewLogic != null) {
            navigateToNext(nextViewLogic);
        }
    }
}
