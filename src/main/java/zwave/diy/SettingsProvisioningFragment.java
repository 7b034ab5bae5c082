/*
 * A variant of the provisioning step, used when the flow is entered from settings. It keeps the
 * parent's detection and success handling, but tags the entry as FROM_DAS_SETTING. On failure it
 * shows a two-button dialog handled by DialogActionHandler. Cancelling jumps to the ZWaveUtilities
 * section of the parent flow instead of leaving the DIY flow.
 */
package zwave.diy;

import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.event.rebate.CommonResponse;
import app.ui.actions.DialogActionHandler;

import analytics.event.InclusionSource;
import analytics.event.ZwaveInclusionEvent;

import dialog.DialogParams;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

import logging.Logger2;

import zwave.flow.ZwaveFlowStep;

public class SettingsProvisioningFragment extends DeviceProvisioningFragment {

    public static final String settingsLogTag = "ZWAVE : " + SettingsProvisioningFragment.class.getSimpleName();

    /**
     * Kept separate from the inherited errorDialog, so the mode-0 listener never handles it.
     */
    public MessageDialogFragment settingsErrorDialog;

    @Override
    public final void handleFailure() {

        Logger2.info(settingsLogTag, "handleFailure");

        // Same check as the parent: a stored error code still leads to the inherited retry-only
        // dialog.
        if (null != lyricError && !lyricError.mCode.isEmpty()) {

            showRetryError();

        } else {

            Logger2.debug(settingsLogTag, "showFailure");


            if (settingsErrorDialog != null) {
                settingsErrorDialog.dismiss();
            }

            DialogParams params = new DialogParams();
            params.title = getString(R.string.diy_device_provisioning_error_title);
            params.message = getString(R.string.diy_device_provisioning_error_message_for_general);
                                        
            // Offers only cancel and retry, with no try-exclude; clicks go to DialogActionHandler
            // instead of ErrorDialogClickListener.
            params.buttons = new DialogButton(getString(R.string.alert_button_cancel), getString(R.string.global_button_retry), null);

            settingsErrorDialog = MessageDialogFragment.newInstance(params);
            settingsErrorDialog.dialogListener = new DialogActionHandler(this, 19);
            settingsErrorDialog.setCancelable(false);
            settingsErrorDialog.show(getActivity().getSupportFragmentManager(), "ERROR", true);
        }

    }

    @Override
    public final void cancelAndExit() {
        // Cancelling moves on to the utilities section instead of ending the DIY flow.
        skipToNextFlow();
    }

    @Override
    public final void reportEntryPoint() {
        ZwaveInclusionEvent event = ZwaveInclusionEvent.instance;
        event.setScreenType(InclusionSource.FROM_DAS_SETTING);
    }

    public final void skipToNextFlow() {

        // Reports CANCEL and brings the toolbar back before leaving this step.
        reportError(CommonResponse.CANCEL.toString());

        ((BaseActivity) getActivity()).showToolbar();

        // A section keyed by the ZWaveUtilities step name, looked up in the parent flow. If no
        // matching view logic is found, nothing navigates. mViewLogic must be non-null here.
        DiySection section = new DiySection(null,
                ZwaveFlowStep.ZWaveUtilities.name(),
                ZwaveFlowStep.ZWaveUtilities.name());
        DiyBaseLogic nextViewLogic = mViewLogic.getDiyFlowModel().mDiyParentFlowLogic.getNextViewLogic(section);
        if (nextViewLogic != null) {
            navigateToNext(nextViewLogic);
        }
    }
}
