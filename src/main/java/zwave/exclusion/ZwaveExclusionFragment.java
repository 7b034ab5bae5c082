/*
 * Runs the exclusion step of the Z-Wave flow and reacts to its outcome. Success, and a failure
 * without an error code, each record an end state on the shared exclusion report and publish it.
 * Each then replaces any open dialog with a non-cancelable one, whose buttons go to a
 * ZWaveRetryDialogListener with action 0 or 1. Cancel and navigateToExclusion move through the DIY
 * flow by asking the parent flow logic for the view logic of a named step.
 */
package zwave.exclusion;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;
import com.honeywell.granite.framework.diy.model.DiySection;

import analytics.event.ExclusionSource;
import analytics.event.ZwaveExclusionEvent;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import dialog.DialogParams;
import logging.Logger2;
import zwave.events.ExclusionModeActiveReport;
import zwave.events.ExclusionModeKey;
import zwave.events.ExclusionModeValue;
import zwave.flow.ZwaveFlowStep;

public class ZwaveExclusionFragment extends ZWaveExclusionFragment {

    public static final String TAG = "ZWAVE : " +ZwaveExclusionFragment.class.getSimpleName();
    public MessageDialogFragment dialogFragment;


    /**
     * Builds a section whose id and name are both the step's enum name; when the parent flow
     * returns no logic for it, nothing happens.
     */
    public static void navigateToExclusion(ZwaveExclusionFragment fragment) {
        ZwaveFlowStep location = ZwaveFlowStep.ZwaveExclusion;
        DiySection diySection = new DiySection(null, location.name(), location.name());
        DiyBaseLogic nextViewLogic =
                fragment.mViewLogic.getDiyFlowModel().mDiyParentFlowLogic.getNextViewLogic(diySection);

        if (nextViewLogic != null){
            fragment.navigateToNext(nextViewLogic);
        }
    }

    @Override
    public final void handleCancel()
    {
        navigateToZwaveUtilities();
    }

    @Override
    public final void handleSuccess() {
        Logger2.debug(TAG, "handleSuccess");
        ExclusionModeActiveReport report = ExclusionModeActiveReport.getInstance();
        // The end state is put before updateDuration() and tagEvent() so that the published report carries
        // the outcome.
        report.tags.put(ExclusionModeKey.EndState, ExclusionModeValue.Success.toString());
        report.updateDuration();
        report.tagEvent();

        // Any earlier dialog is dismissed before the field is overwritten, so the old one is not
        // left showing.
        if (dialogFragment != null) {
            dialogFragment.dismiss();
        }

        DialogParams params = new DialogParams();
        // The title is formatted with the device name from deviceInfo.
        params.title = this.getString(R.string.diy_device_excluded_success, deviceInfo.name);
        params.message = this.getString(R.string.device_general_exclusion_success_message);
        // The buttons here are OK then Cancel, while the failure dialog below uses Cancel then
        // Retry.
        params.buttons = new DialogButton(this.getString(R.string.err_dialog_ok),
                getString(R.string.alert_button_cancel),null);
        dialogFragment = MessageDialogFragment.newInstance(params);
        dialogFragment.dialogListener = new ZWaveRetryDialogListener(this, 0);
        // Not cancelable, so the back key and taps outside the dialog do not close it.
        dialogFragment.setCancelable(false);
        dialogFragment.show(this.getActivity().
                getSupportFragmentManager(), "REQUEST", true);

    }


    @Override
    public final void handleFailure() {
        Logger2.debug(TAG, "handleSuccess");
        // Only an absent error, or one with an empty code, gets this generic dialog and the
        // Failure tag. Any other error goes to showErrorDialog without touching the report.
        if (this.error == null || error.mCode.isEmpty()){

            ExclusionModeActiveReport report = ExclusionModeActiveReport.getInstance();
            report.tags.put(ExclusionModeKey.EndState, ExclusionModeValue.Failure.toString());
            report.updateDuration();
            report.tagEvent();
            Logger2.info(TAG, "showFailure");
            if (dialogFragment != null) {
                dialogFragment.dismiss();
            }

            DialogParams params = new DialogParams();
            params.title = this.getString(R.string.diy_device_provisioning_error_title);
            params.message = this.getString(R.string.diy_device_exclusion_error_message);
            params.buttons =
                    new DialogButton(this.getString(R.string.alert_button_cancel), getString(R.string.global_button_retry),
                            null);
            dialogFragment = MessageDialogFragment.newInstance(params);
            dialogFragment.dialogListener = new ZWaveRetryDialogListener(this, 1);
            dialogFragment.setCancelable(false);
            dialogFragment.show(this.getActivity().
                    getSupportFragmentManager(), "ERROR",true);
        }else{
            this.showErrorDialog();
        }
    }

    @Override
    public final void trackEntry()
    {
        // Marks the shared exclusion event as entered from DAS settings.
        ZwaveExclusionEvent.instance.setScreenType(ExclusionSource.FROM_DAS_SETTING);
    }

    /**
     * Same lookup as navigateToExclusion but for the ZWaveUtilities step; handleCancel calls it.
     */
    public final void navigateToZwaveUtilities() {
        ZwaveFlowStep location = ZwaveFlowStep.ZWaveUtilities;
        DiySection diySection = new DiySection(null, location.name(), location.name());
        DiyBaseLogic nextViewLogic =
                this.mViewLogic.getDiyFlowModel().mDiyParentFlowLogic.getNextViewLogic(diySection);

        if (nextViewLogic != null){
            this.navigateToNext(nextViewLogic);
        }
    }

}
