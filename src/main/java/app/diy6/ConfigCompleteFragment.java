/*
 * Shows the final step of thermostat configuration. On creating its view it picks the header, text
 * and image for the thermostat variant held in the shared SetupState, logs the screen, and
 * registers itself as the callback of the BrileTorLogic view logic until the view is destroyed.
 * Next shows a blocking progress dialog and has the view logic's communication logic send a
 * configuration-done message, with contractor mode choosing which one. showConnectionError
 * dismisses that progress, records a socket failure in DiySetupState and, while attached, shows a
 * one-button dialog that cannot be cancelled. The Previous button is hidden, but back still
 * returns to the prior step.
 */
package app.diy6;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import dialog.DialogParams;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.diy.presentation.views.HeaderLayout;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.framework.domain.storage.SharedPrefManager;

import app.device.setup.SetupState;
import app.device.setup.StatVariant;
import app.device.setup.StatType;
import app.diy5.BrileTorLogic;
import app.diy5.RegistrationCallback;
import app.errors2.ConnectionFailureReason;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.ui.progress.ProgressDialogs;
import renmevex.DismissListener;
import app.deviceflow.LogUtils;
import logging.Logger2;
import events.EventBus;
import lifecycle.LifecycleEvent;
import lifecycle.LifecycleState;

public class ConfigCompleteFragment extends DiyStepFragment implements RegistrationCallback {
    /**
     * Set from the inflated layout in onCreateView, so they are null before that runs.
     */
    public ImageView completeImage;
    public LyricTextView titleText, descriptionText;

    @Override
    public int getPreviousButtonVisibility() {
        // Hiding Previous does not block going back, since onBackPressed still calls
        // navigateToPrevious.
        return View.GONE;
    }

    @Override
    public boolean getCancelButtonVisibility() {
        // Cancel is shown only for the BlackBeard stat type; statType must be non-null here
        // because equals is called on it.
        return SetupState.INSTANCE.statType.equals(StatType.BlackBeard);
    }

    @Override
    public void onCancelButtonClicked() {
        Logger2.logAction("[DIYREG-Configure]", "Action -> onCancelButtonClicked");
        super.onCancelButtonClicked();
    }

    @Override
    public boolean onBackPressed() {
        Logger2.logAction("[DIYREG-Configure]", "Action -> Back");

        // navigate to previous step in setup state
        navigateToPrevious();

        // Every back press is reported as handled after navigating to the previous step.
        return true;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(R.layout.fragment_diy_config_complete, container, false);

        // The host activity must be a DiyBaseActivity in this branch and a BaseActivity otherwise,
        // or the cast throws ClassCastException; only BlackBeard also hides the navigation view.
        if (SetupState.INSTANCE.statType == StatType.BlackBeard) {
            DiyBaseActivity diyBaseActivity = (DiyBaseActivity) requireActivity();
            diyBaseActivity.hideNavigationView();
            diyBaseActivity.setActionBarTitle(getString(R.string.fragment_diy_chapter_configure_complete_title), false);
        } else {
            ((BaseActivity) requireActivity()).setActionBarTitle(getString(R.string.fragment_diy_chapter_configure_complete_title));
        }
        HeaderLayout headerLayout = (HeaderLayout) root.findViewById(R.id.header_layout_config);

        completeImage = (ImageView) root.findViewById(R.id.fragment_diy_config_complete_image);

        descriptionText = (LyricTextView) root.findViewById(R.id.fragment_diy_config_complete_desc);
        titleText = (LyricTextView) root.findViewById(R.id.fragment_diy_config_complete_title);

        String trackingConfigurationSummary;
        // This branch checks the variant, not statType as above; for BlackBeard the title view
        // keeps its layout text and only the description changes.
        if (SetupState.INSTANCE.variant == StatVariant.BlackBeard) {
            headerLayout.setHeaderText(getString(R.string.bb_fragment_diy_configure_complete_subtitle));
            // The same subtitle is read again through Logger2's resources; it is used only for the
            // screen log below.
            trackingConfigurationSummary = Logger2.getResources().getString(R.string.bb_fragment_diy_configure_complete_subtitle);
            descriptionText.setText(getString(R.string.bb_fragment_diy_configure_complete_desc_2));
        } else {
            headerLayout.setHeaderText(getString(R.string.fragment_diy_configure_complete_subtitle));
            trackingConfigurationSummary = Logger2.getResources().getString(R.string.fragment_diy_configure_complete_subtitle);
            titleText.setText(getString(R.string.stat_configured_title));
            descriptionText.setText(getString(R.string.stat_configured_desc));
        }

        headerLayout.enableHeaderView(true, false, false);
        // Logs "Screen -> Configuration Complete, " followed by the chosen subtitle under the
        // configure tag.
        LogUtils.appendAndLog(new StringBuilder("Screen -> Configuration Complete, "), trackingConfigurationSummary, "[DIYREG-Configure]");

        // pick the completion image for the thermostat variant
        StatVariant statStateVariant = SetupState.INSTANCE.variant;
        // The two T6 variants share one drawable, and any variant without a case keeps whatever
        // image the layout already sets.
        switch (statStateVariant) {
            case Jasper_T5:
                completeImage.setImageResource(R.drawable.js_diy_config_complete);
                break;
            case Jasper_T6_Wired:
            case Jasper_T6R_Wireless:
                completeImage.setImageResource(R.drawable.jw_diy_config_complete);
                break;
            case Jasper_T6_Pro:
                completeImage.setImageResource(R.drawable.jp_diy_config_complete);
                break;
            case BlackBeard:
                completeImage.setImageResource(R.drawable.bb_diy_config_complete);
                break;
            default:
                break;
        }

        ((BrileTorLogic)mViewLogic).callback = this;
        // The callback line above makes this fragment the view logic's RegistrationCallback, and
        // the activity chrome is then refreshed for this step.
        updateActivityUI();

        // Contractor mode is read from shared preferences each time the view is created, so a
        // change takes effect on the next inflation.
        enableContractor(SharedPrefManager.getInstance().isContractorMode());

        return root;
    }

    @Override
    public void onDestroyView() {
        // After the base teardown, the callback set in onCreateView is cleared so the view logic
        // no longer holds this fragment.
        super.onDestroyView();
        ((BrileTorLogic)mViewLogic).callback = null;
    }


    @Override
    public boolean onNextButtonClicked() {
        Logger2.logAction("[DIYREG-Configure]", "Action -> Next");

        String text = getString(R.string.dialog_updating_iri_values);
        // The progress dialog is shown before sending and stays up until something dismisses it,
        // such as showConnectionError.
        ProgressDialogs.show(getContext(), text, true);
        // Contractor mode sends sendConfigurationDone and any other case sends
        // sendIsuConfigurationDone; navigation is not done here, and the method returns true.
        if (SharedPrefManager.getInstance().isContractorMode()) {
            ((BrileTorLogic)mViewLogic).communicationLogic.sendConfigurationDone();
        } else {
            ((BrileTorLogic) mViewLogic).communicationLogic.sendIsuConfigurationDone();
        }

        return true;

    }



    public final void showConnectionError() {
        ProgressDialogs.dismiss();
        // The failure reason is stored in the shared DIY state before the attachment check, so it
        // is recorded even when no dialog can be shown.
        DiySetupState.mSharedInstance.mDiyJasperErrorType = ConnectionFailureReason.SocketConnectionFailed;
        // The dialog needs a live activity and an added fragment, because it uses resources and
        // the activity's support fragment manager.
        if (getActivity() != null && isAdded()) {
            // Build the dialog
            DialogParams tempParams = new DialogParams();
            // For BLE-enabled devices, the BLE strings are used for both title and message; other
            // devices get the disconnected strings.
            tempParams.title = DiySetupState.mSharedInstance.isBleEnabledDevice() ?
                    getResources().getString(R.string.ble_connection_error_title) :
                    getResources().getString(R.string.device_disconnected);
            tempParams.message = DiySetupState.mSharedInstance.isBleEnabledDevice() ?
                    getResources().getString(R.string.ble_connection_error_message) :
                    getResources().getString(R.string.thermostat_disconnected_new);
            tempParams.buttons = new DialogButton(getString(R.string.err_dialog_cancel_install), null, null);

            // Put it in a MessageDialogFragment
            MessageDialogFragment popup =  MessageDialogFragment.newInstance(tempParams);
            popup.setCancelable(false);
            // Because the popup cannot be cancelled, its only button is the way out, and the
            // result goes to a DismissListener built with 1 and this fragment.
            popup.dialogListener = new DismissListener(1, this);
            popup.show(getActivity().getSupportFragmentManager(), "Socket_Error", true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A RESUMED event is published when pausing and a PAUSED event when resuming, the same
        // pairing IriSummaryFragment uses.
        EventBus.INSTANCE.publish(new LifecycleEvent(LifecycleState.RESUMED));
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.INSTANCE.publish(new LifecycleEvent(LifecycleState.PAUSED));
    }
}
