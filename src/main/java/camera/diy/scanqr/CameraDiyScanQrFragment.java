/*
 * Runs the DIY setup step that prepares QR-based camera pairing and reacts to its outcome.
 * onCreateView binds the views, shows a loading state and registers the fragment with the
 * CameraPairingController as its PairingView. It also seeds CameraSetupTracker with the
 * CERTIFICATE_VALIDATION state and not-applicable tags. Results arrive through
 * handleCertificateResult, which either shows a certificate expiry dialog or records the failure,
 * stops BLE pairing and returns to the install step. Cancelling takes the same route after a
 * fuller teardown, and onDestroyView and onDIYCanceled both clear the controller's view reference.
 */
package camera.diy.scanqr;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.camera.status.CameraSetupTracker;
import app.camera.status.DiyCameraFlowEvent;
import app.camera.status.DiyFlowKey;
import app.camera.status.DiyFlowValue;
import app.camera.status.PairingOutcome;
import dialog.DialogParams;
import app.editor.ActionDispatcher;
import app.event.rebate.CancelledDiyEvent;
import app.event.rebate.OnboardingScreen;
import app.integration.LocalyticsTracker;
import app.provisioning6.CameraPairingController;
import app.provisioning6.PairingView;
import camera.diy.flow.DiyCameraEvent;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.domain.network.ble.BleStatus2;
import com.honeywell.granite.framework.diy.model.CertificateSource;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.model.FlowStep;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricButton;
import com.honeywell.granite.framework.presentation.views.LyricProgressBar;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import devicesetup.CameraErrorType;
import devicesetup.DeviceSetupState;

/***
 * DIY step that prepares camera pairing through the QR code and handles the pairing result.
 */

public class CameraDiyScanQrFragment extends DiyStepFragment implements PairingView {
    //UI Elements
    public ImageView qrcodeIcon;
    public ImageView instructionsImage;
    public LyricTextView headerText;
    public LyricTextView distanceText;
    public LyricTextView loadingDescription;
    public LyricProgressBar progressBar;
    /**
     * Set from mViewLogic in onCreateView. Every teardown path below reaches the BLE device, the
     * timer and the session through it, so it must be non-null before those paths run.
     */
    public CameraPairingController flowLogic;
    /**
     * Created by the first showErrorDialog call. While it is non-null, later calls only replace
     * errorDialogData and show no new dialog.
     */
    public MessageDialogFragment errorDialog;
    public static final int INITIAL_VALUE = 0;
    public DialogParams errorDialogData;
    /**
     * Holds the certificate expiry dialog. onDestroyView dismisses and clears it, the listener's
     * OK action dismisses it, and each new expiry result replaces it.
     */
    public AlertDialog alertDialog;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast assumes the host activity is a BaseActivity; any other host throws
        // ClassCastException here.
        super.onCreateView(inflater, container, savedInstanceState);
        ((BaseActivity) getActivity()).setActionBarTitle(getString(R.string.camera_diy_connect));

        View newView = inflater.inflate(R.layout.camera_diy_scan_qrcode_fragment, container, false);

        // Get resources
        qrcodeIcon = newView.findViewById(R.id.qrcode_icon);
        instructionsImage = newView.findViewById(R.id.camera_diy_scan_qrcode_fragment_instructions);
        distanceText = newView.findViewById(R.id.camera_qr_illustration_distance);
        headerText = newView.findViewById(R.id.camera_diy_scan_qrcode_fragment_header_textview);
        // Both loading views are looked up inside the progress holder, so the layout must nest
        // them under that id.
        loadingDescription = newView.findViewById(R.id.progress_bar_loading_holder).findViewById(R.id.text_description);
        progressBar = newView.findViewById(R.id.progress_bar_loading_holder).findViewById(R.id.progressBar);

        // This call must follow the lookups above, because it sets visibility on those fields.
        showProgressBar();

        String description = getString(R.string.label_qrcode_prepare_header);
        loadingDescription.setText(description);

        // Initialize scanning
        flowLogic = (CameraPairingController) this.mViewLogic;
        flowLogic.initialize(getActivity());
        // Registers this fragment for pairing callbacks; onDestroyView and onDIYCanceled set the
        // reference back to null.
        flowLogic.view = this;

        // Start monitoring
        {
            // Starts the monitoring record for this step: it stamps the time, marks the state and
            // seeds the tags with the not-applicable value so later outcomes have a default to
            // overwrite.
            CameraSetupTracker cameraSetupTracker = CameraSetupTracker.getInstance();
            DiyCameraFlowEvent.getInstance().addEventTime(cameraSetupTracker.currentTimestamp());
            cameraSetupTracker.state = DiyCameraEvent.CERTIFICATE_VALIDATION;
            String defaultValue = DiyFlowValue.NA.toString();
            cameraSetupTracker.tags.put(DiyFlowKey.DEVICETYPE, defaultValue);
            cameraSetupTracker.tags.put(DiyFlowKey.ENDSTATE, defaultValue);
            cameraSetupTracker.tags.put(DiyFlowKey.CERTIFICATIONVALIDATIONFAILEDRESPONSE, defaultValue);
        }
        LocalyticsTracker.INSTANCE.trackEvent(getString(R.string.tag_screen_camera_diy_qr_code));
        return newView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Detaches from the controller so pairing callbacks no longer target this view. It also
        // dismisses the expiry dialog so the dialog does not outlive its view.
        flowLogic.view = null;
        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog = null;
        }
    }

    /*
     * Overriding the user's back action when scanning the camera
     */
    @Override
    public final boolean onBackPressed() {
        // Records the back press as a failed outcome before handing off to the shared cancel
        // handling.
        DiyCameraFlowEvent.getInstance().setEndState(PairingOutcome.FAIL.toString(),
                PairingOutcome.BACK.toString());

        onCancelButtonClicked();

        // Return true so that we can perform our custom actions
        return true;
    }

    /*
     * User wants to cancel the scanning: stop pairing, reset the setup state and go to the install step
     * */
    @Override
    public final void onDIYCanceled() {

        // Analytics are written first. Then the controller is detached and the timer is cancelled
        // by its "CameraTimeout" key. BLE teardown follows in order: the listener is removed,
        // pairing is stopped and the data is cleared. The pairing session and DeviceSetupState are
        // reset so the install step starts fresh. Unlike the expiry dialog's OK button, this path
        // does not call the base onDIYCanceled.
        CancelledDiyEvent.getInstance()
                .submitScreenType(OnboardingScreen.SCAN_QR_CODE.toString());
        DiyCameraFlowEvent.getInstance() // update duration
                .updateDuration();

        DiyCameraFlowEvent.getInstance()
                .setEndState(PairingOutcome.FAIL.toString(),
                        PairingOutcome.CANCEL.toString());

        flowLogic.view = null;
        flowLogic.timeoutTimer.cancel("CameraTimeout");
        flowLogic.bleDevice.unSetBleListener();
        flowLogic.bleDevice.stopBlePairing();
        flowLogic.bleDevice.clearBleData();
        flowLogic.pairingSession.clear();
        DeviceSetupState.instance.reset();
        navigateToInstall();
    }

    public final void navigateToInstall() {
        // Builds a section for the Install flow step, with a null first argument, and asks the
        // parent flow logic which view logic comes next.
        DiySection diySection =
                new DiySection(null,
                        FlowStep.Install.name(),
                        "Install");
        this.navigateToNext(this.mViewLogic.getDiyFlowModel().
                mDiyParentFlowLogic.getNextViewLogic(diySection));
    }

    public final void showErrorDialog(String title, String message) {
        errorDialogData = new DialogParams();
        errorDialogData.title = title;
        errorDialogData.message = message;
        // The dialog offers cancel and retry, and its responses are dispatched through
        // ActionDispatcher with this fragment.
        errorDialogData.buttons = new DialogButton(
                getString(android.R.string.cancel),
                getString(R.string.global_button_retry),
                null);

        if (errorDialog == null) {
            errorDialog = MessageDialogFragment.newInstance(errorDialogData);
            errorDialog.dialogListener = new ActionDispatcher(17, this);
            // Not cancelable, so the user must pick one of the buttons.
            errorDialog.setCancelable(false);
            errorDialog.show(getActivity().getSupportFragmentManager(), "ERROR", true);
        }
    }

    /**
     * Runs only the base cancel handling and skips this class's teardown; the expiry dialog's OK
     * button uses it.
     */
    void callSuperOnDiyCanceled() {
        super.onDIYCanceled();
    }

    @Override
    public final int getNextButtonVisibility() {
        // Both step navigation buttons are hidden, so the step is left only through a pairing
        // result, back or cancel.
        return View.GONE;
    }

    @Override
    public final int getPreviousButtonVisibility() {
        return View.GONE;
    }

    // Hidden qrcode and world indicators and show progress bar
    public final void showProgressBar() {

        // Swaps the QR instructions for the loading indicator, and hideProgressBar does the exact
        // reverse. Both need the views bound in onCreateView.
        qrcodeIcon.setVisibility(View.GONE);
        distanceText.setVisibility(View.GONE);
        instructionsImage.setVisibility(View.GONE);

        loadingDescription.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    // Shows qrcode and world indicators and hide progress bar
    public final void hideProgressBar() {

        qrcodeIcon.setVisibility(View.VISIBLE);
        distanceText.setVisibility(View.VISIBLE);
        instructionsImage.setVisibility(View.VISIBLE);

        loadingDescription.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);

    }

    /*
     * Handles a pairing result: shows certificate expiry info, or records the failure,
     * stops pairing and returns to the install step
     */
    public final void handleCertificateResult(int result) {

        // There are three outcomes. Result 100 with a device certificate source matching the
        // expected CertificateSource constant (compared ignoring case) shows the expiry dialog and
        // returns. Result 100 with no source or a different source records a QR certification
        // error. Any other value, such as 0, records a pairing failure. The last two outcomes fall
        // through to the shared teardown.
        if (100 == result) {
            if (DiySetupState.mSharedInstance.getDeviceCertificateSourceType() != null &&
                    DiySetupState.mSharedInstance.getDeviceCertificateSourceType()
                            .getSource().equalsIgnoreCase(CertificateSource.HONEYWELL.getSource())) {
                // Dismisses any earlier expiry dialog before the field is replaced, so at most one
                // stays referenced.
                if (alertDialog != null)
                    alertDialog.dismiss();
                // requireContext throws if the fragment is detached when the result arrives.
                AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), R.style.Theme_AppCompat_Light_Dialog_Alert);
                alertDialog = builder.create();
                LayoutInflater inflater = getLayoutInflater();
                // Inflated without a parent. The OK button gets action 0 and the link button gets
                // action 1 in ExpiryInfoClickListener.
                View dialogLayout = inflater.inflate(R.layout.fragment_pki_expiry_info, null);
                ((LyricButton) dialogLayout.findViewById(R.id.btn_ok)).setOnClickListener(new ExpiryInfoClickListener(this, 0));
                ((LyricButton) dialogLayout.findViewById(R.id.btn_link)).setOnClickListener(new ExpiryInfoClickListener(this, 1));
                alertDialog.setView(dialogLayout);
                // Not cancelable, so the dialog closes only through its buttons.
                alertDialog.setCancelable(false);
                alertDialog.show();
                // Returns without cancelling the timer or stopping BLE pairing, so pairing stays
                // as it was while the dialog is open.
                return;
            } else {
                // The certificate source is missing or differs, so the QR certificate is recorded
                // as failed.
                DiyCameraFlowEvent.getInstance().setEndState(PairingOutcome.FAIL.toString(),
                        PairingOutcome.QR_CODE_CERTIFICATION_ERROR.toString());

                DeviceSetupState.instance.cameraError = CameraErrorType.QR_CODE_CERTIFICATION_ERROR;
            }
        } else {
            DiyCameraFlowEvent.getInstance().setEndState(PairingOutcome.FAIL.toString(),
                    PairingOutcome.CAMERA_PAIRING_FAILED.toString());

            DeviceSetupState.instance.cameraError = CameraErrorType.CAMERA_PAIRING_FAILED;
        }
        // On the failure path, the QR views are restored before the teardown below.
        hideProgressBar();
        // stop pairing and reset the BLE state
        flowLogic.timeoutTimer.cancel("CameraTimeout");
        // Unlike onDIYCanceled, this path neither clears BLE data or the session nor resets
        // DeviceSetupState, so the cameraError just set is not reset here.
        DeviceSetupState.instance.bleState = BleStatus2.DisConnected;
        // The listener is removed before pairing is stopped, and then the user is sent back to the
        // install step.
        flowLogic.bleDevice.unSetBleListener();
        flowLogic.bleDevice.stopBlePairing();
        navigateToInstall();
    }
}
