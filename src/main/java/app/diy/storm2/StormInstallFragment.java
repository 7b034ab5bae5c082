/*
 * Runs one DIY setup screen in two modes picked by the "title_id" argument. STAT_RETURN_QSG shows
 * a return-to-guide message with Next enabled at once, and Next then ends the setup; any other
 * value asks for Bluetooth mode. In that mode Next starts disabled: onCreateView schedules a
 * delayed task on the scheduler made in onCreate, onHandlerUtilitComplete enables Next when the
 * task finishes, and onDestroyView cancels it. Next moves on only when the flow's Bluetooth
 * service reports Bluetooth on; otherwise a dialog is shown.
 */
package app.diy.storm2;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import zwave3.DialogClickDispatcher;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import dialog.DialogParams;
import app.diy.flow4.ReturnQsgFlow;
import app.diy.setup4.SetupStep;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.model.HeaderProperties;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.framework.utils.DelayedTaskScheduler;
import com.honeywell.granite.framework.utils.HandlerCompleteListener;

public class StormInstallFragment extends DiyStepFragment implements HandlerCompleteListener {
    public LyricTextView footerText;
    public SetupStep screenType = null;
    public boolean isNextEnabled = false;
    public DelayedTaskScheduler bleModeHandler;

    @Override
    public final int getNextButtonVisibility() {
        return View.VISIBLE;
    }

    @Override
    public final boolean getNextButtonEnabled() {
        return isNextEnabled;
    }

    @Override
    public final int getNextButtonTextResId() {
        // With no screen type the label is the generic OK. The return-to-guide screen uses the
        // okay text, and every other screen uses the next text.
        int res = R.string.str_ok;
        if (screenType != null) {
            res = (SetupStep.STAT_RETURN_QSG == screenType) ? R.string.okay : R.string.iri_config_next;
        }
        return res;
    }


    @Override
    public final int getPreviousButtonVisibility() {
        return View.GONE;
    }

    @Override
    public final boolean getCancelButtonVisibility() {
        return true;
    }

    @Override
    public final boolean onBackPressed() {
        // Returns true after the base handling, so the back press counts as consumed whatever the
        // base returns.
        super.onBackPressed();
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments, view logic and scheduler are set only when a view logic exists. Otherwise
        // bleModeHandler stays null and onCreateView schedules nothing.
        if (isViewLogicExists()) {
            Bundle bundle = getArguments();
            mViewLogic = DiySetupState.mSharedInstance.mCurrentViewLogic;
            if (bundle != null) {
                // Only a title that SetupStep.getValue maps to STAT_RETURN_QSG selects the
                // return-to-guide screen. Any other result leads to the Bluetooth-mode screen.
                screenType = SetupStep.getValue(bundle.getString("title_id"));
            }
            bleModeHandler = new DelayedTaskScheduler(this);
        }
    }


    @Override
    public final View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.diy_storm_fragment_install, container, false);
        footerText = (LyricTextView) fragmentView.findViewById(R.id.storm_footer_text);
        footerText.setText(R.string.diy_storm_start_bluetooth_msg_footer);
        footerText.setVisibility(View.GONE);
        int headerResId;
        boolean isStormQsgModel = SetupStep.STAT_RETURN_QSG == screenType;
        String title;
        if (isStormQsgModel) {
            isNextEnabled = true;
            title = getString(R.string.diy_storm_return_qsg_title);
            headerResId = R.string.diy_storm_return_qsg_msg;
        } else {
            isNextEnabled = false;
            headerResId = R.string.diy_storm_start_bluetooth_msg;
            title = getString(R.string.diy_connect_device_title);
            footerText.setVisibility(View.VISIBLE);
            footerText.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            // Next stays disabled until this delayed task reports completion
            if (bleModeHandler != null) {
                // The task name "statBleMode" must match the name checked in
                // onHandlerUtilitComplete; that match is what enables Next after the 5000 ms
                // delay.
                bleModeHandler.schedule(5000, "statBleMode");
            }
        }
        setHeaderProperties(new HeaderProperties(headerResId, 0, false));
        ((BaseActivity) getActivity()).setActionBarTitle(title);
        int resId = (isStormQsgModel) ? R.drawable.ic_storm_follow_qsg : R.drawable.ic_storm_retro_push_fan_btn;
        ((ImageView) fragmentView.findViewById(R.id.diy_storm_install_img))
                .setImageResource(resId);
        // Refreshes the activity's buttons so they pick up isNextEnabled as just set for this
        // mode.
        updateActivityUI();
        return fragmentView;
    }

    @Override
    public final void onDestroyView() {
        if (bleModeHandler != null) {
            // Cancels a pending delay so its completion cannot reach a fragment whose view is
            // gone.
            bleModeHandler.cancelAll();
        }
        super.onDestroyView();
    }

    @Override
    public final void onDIYCanceled() {
        super.onDIYCanceled();
    }

    @Override
    public final boolean onNextButtonClicked() {
        // Uses the base cancel path, so this screen's Next leaves setup without navigating to a
        // next step.
        if (SetupStep.STAT_RETURN_QSG==screenType) {
            super.onDIYCanceled();
            return true;
        }
        // Assumes the current view logic is a ReturnQsgFlow, whose Bluetooth service decides
        // whether to move on.
        if (((ReturnQsgFlow) mViewLogic).bleService.isBluetoothOn()) {
            navigateToNext();
            return true;
        } else {
            // Without an attached activity there is no fragment manager, so no dialog is shown;
            // the click is still reported as handled.
            if (getActivity() != null) {
                DialogParams bleDialogParams = new DialogParams();
                bleDialogParams.title = (getString(R.string.diy_storm_ble_off_dialog_title));
                bleDialogParams.message = (getString(R.string.fragment_connect_storm_ble_off_dialog_desc));
                bleDialogParams.buttons = new DialogButton(getString(R.string.location_services_dialog_positive_btn), getString(R.string.err_dialog_ok), null);
                MessageDialogFragment errorDialog = MessageDialogFragment.newInstance(bleDialogParams);
                // Clicks on this non-cancelable dialog go to DialogClickDispatcher with this
                // fragment and 6. The placement screen passes 7 for its own copy.
                errorDialog.dialogListener = new DialogClickDispatcher(this, 6, errorDialog);
                errorDialog.setCancelable(false);
                errorDialog.show(getActivity().getSupportFragmentManager(), "ERROR", true);
            }
        }
        return true;
    }

    @Override
    public final void onHandlerUtilitComplete(String utilityName) {
        if ("statBleMode".equalsIgnoreCase(utilityName)) {
            isNextEnabled = true;
            updateActivityUI();
        }
    }
}
