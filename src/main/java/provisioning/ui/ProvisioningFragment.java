/*
 * DIY step that connects a BLE-paired device to the cloud through the WldCloudConnection held in
 * mViewLogic. onCreateView sets up the view and analytics for the connecting step. If the device
 * is already paired it starts provisioning; otherwise it records PairingFailed and jumps to the
 * install step. startProvisioning gives the logic a fresh key pair and random shared secret, then
 * asks the BLE provisioner to read device info, with results returning through the logic's BLE
 * listener. Errors are shown by showConnectionError or showProvisioningError, whose listeners call
 * back into navigation, startProvisioning or onDIYCanceled. Back, cancel and view destruction each
 * schedule a cancel request on the logic's timers.
 */
package provisioning.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.analytics10.EventKey;
import app.analytics10.FlowActionLabel;
import app.analytics10.SetupFlowTracker;
import app.analytics9.AnalyticsEvent;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.diy.callback.ProvisioningCallback;
import app.diy.registration3.ProvisioningEvent;
import app.diy.registration3.WldCloudConnection;
import app.diy.setup.PairingError;
import app.diy.setup.SetupState;
import app.event.rebate.CommonResponse;
import app.event.rebate.DeviceLocationEvent;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.domain.network.ble.BleWifiProvisioner;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.FlowStep;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.diy.presentation.views.HeaderLayout;
import com.honeywell.granite.framework.diy.util.BleUuids;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricProgressBar;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import security.certificate.CertificateHolder;
import events.EventBus;
import logging.Logger2;
import dialog.DialogParams;

import java.io.IOException;

import presentation.ProvisioningView;
import java.security.SecureRandom;

/**
 * DIY step that provisions the paired device over BLE.
 */
public class ProvisioningFragment extends DiyStepFragment implements ProvisioningCallback, ProvisioningView {
    public static final int requestCode = 0;
    /**
     * Shared listener of type 0 for the connection error dialog.
     */
    public final ProvisioningDialogListener retryCancelListener = new ProvisioningDialogListener(this, 0);
    /**
     * progressBar and descriptionView are assigned in onCreateView and are null before it runs,
     * which is why hideProgressBar and the click listener check for null.
     */
    public LyricProgressBar progressBar;
    public LyricTextView descriptionView;
    /**
     * Stays null until startProvisioning runs.
     */
    public WldCloudConnection provisioningLogic;

    public final void navigateToInstallStep() {
        // Builds an install section from FlowStep.Install and asks the parent flow logic for the
        // view logic that follows it.
        final DiySection section = new DiySection(null, FlowStep.Install.name(), "Install");
        navigateToNext(mViewLogic.getDiyFlowModel().mDiyParentFlowLogic.getNextViewLogic(section));
    }

    /**
     * Records a failed registration: device id from the session's ssid, status ERROR and an
     * optional description, then fills the remaining fields from the session.
     */
    public final void tagRegistrationFailureEvent(String failureReason) {
        String status = CommonResponse.ERROR.toString();
        DeviceLocationEvent.getInstance().setDeviceId(SetupState.instance.ssid);
        DeviceLocationEvent.getInstance().setStatus(status);
        if (failureReason != null) {
            DeviceLocationEvent.getInstance().setErrorDescription(failureReason);
        }
        DeviceLocationEvent.getInstance().populateFromSession();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        ((BaseActivity) getActivity()).updateActionBar(getString(R.string.wld_diy_connect),
                null);

        View rootView = inflater.inflate(R.layout.wld_diy_provisioning_layout, container, false);

        // Header
        HeaderLayout mHeader = rootView.findViewById(R.id.header_layout);
        View progressBarLoadingHolder = rootView.findViewById(R.id.progress_bar_loading_holder);
        descriptionView = progressBarLoadingHolder.findViewById(R.id.text_description);
        progressBar = progressBarLoadingHolder.findViewById(R.id.progressBar);
        mHeader.setHeaderText(getString(R.string.wld_diy_connecting_to_honeywell));
        mHeader.setSubHeaderText(getString(R.string.wld_diy_please_wait_description));
        mHeader.enableHeaderView(true, true, false);

        descriptionView.setText(getString(R.string.loading));
        descriptionView.setText(getString(R.string.wld_diy_initializing));
        ((WldCloudConnection) mViewLogic).fragment = this;

        SetupFlowTracker setupFlowTracker = SetupFlowTracker.getInstance();
        // Tags still held from the previous step are sent before the tracker is reset for this
        // step. Duration "0" and end state NA are placeholders until the step finishes.
        if (!setupFlowTracker.tags.isEmpty()) {
            setupFlowTracker.tagEvent();
        }
        setupFlowTracker.markTimestamp();
        setupFlowTracker.event = AnalyticsEvent.WLD_INSTALL_CONNECTING_HONEYWELL;
        setupFlowTracker.tags.put(EventKey.DURATION, String.valueOf(0));
        setupFlowTracker.tags.put(EventKey.END_STATE, EventKey.NA.toString());
        // Lets LyricError posts reach this fragment; onDestroyView removes the registration.
        EventBus.INSTANCE.register(LyricError.class, this);

        // Start provisioning features
        if (((WldCloudConnection) mViewLogic).bleService.isBlePaired()) {
            // Device paired already, start to provision
            startProvisioning();
        } else {
            SetupFlowTracker tracker = SetupFlowTracker.getInstance();
            tracker.finishNavigation(FlowActionLabel.FAIL.toString());
            // The failure is recorded in SetupState before leaving for the install step.
            SetupState.instance.errorType = PairingError.PairingFailed;
            navigateToInstallStep();
        }


        return rootView;
    }

    @Override
    public final int getNextButtonVisibility() {
        // Both navigation buttons stay hidden because this step moves on by itself.
        return View.GONE;
    }

    @Override
    public final int getPreviousButtonVisibility() {
        return View.GONE;
    }

    @Override
    public final boolean navigateToNext() {
        return super.navigateToNext();
    }

    /**
     * Safe to call before the view exists; the null check skips it then.
     */
    public final void hideProgressBar() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
            descriptionView.setVisibility(View.GONE);
        }
    }

    /**
     * Start provisioning
     */
    public final void startProvisioning() {
        provisioningLogic = (WldCloudConnection) mViewLogic;
        // Previous attempt data is cleared first, so a retry from the error dialog starts fresh.
        // The BLE listener is set before the read so that its response reaches the logic.
        provisioningLogic.resetData();
        BleWifiProvisioner bleService = provisioningLogic.bleService;
        bleService.setBleListener(provisioningLogic.bleListener);
        try {
            CertificateHolder keyMaterial = new CertificateHolder();
            // If key generation throws IOException it is only logged, and the BLE read below still
            // runs.
            keyMaterial.generateKeyPair();
            provisioningLogic.bleDeviceInfo = keyMaterial;
            SecureRandom random = new SecureRandom();
            // 28 random bytes from SecureRandom become the logic's shared secret for this attempt.
            byte[] nonce = new byte[28];
            random.nextBytes(nonce);
            provisioningLogic.sharedSecret = nonce;
        } catch (IOException e) {
            Logger2.error("generateKey(): " + e.getMessage(), e);
        }
        // Starts the BLE exchange; nothing is returned here.
        bleService.readBleDeviceInfo(BleUuids.UUID_SW);
    }

    public final void showConnectionError(int description) {
        // No dialog once the activity is destroyed. description is a string resource id.
        if (!isActivityDestroyed()) {
            AlertDialog.Builder builder3 = new AlertDialog.Builder(getActivity());
            builder3.setTitle(R.string.wld_alert_title_wld_connection_error)
                    .setMessage(description)
                    .setPositiveButton(R.string.global_button_retry, retryCancelListener).show();
        }
    }

    @Override
    public final boolean onBackPressed() {
        SetupFlowTracker.getInstance().finishNavigation(FlowActionLabel.BACK.toString());
        tagRegistrationFailureEvent("Failed - " + CommonResponse.BACK.toString());
        WldCloudConnection logic = (WldCloudConnection) mViewLogic;
        String message = ProvisioningEvent.MSG_CANCEL_REQUEST.toString();
        // Schedules the cancel request message on the logic's timers before resetting its data and
        // letting the base class handle back.
        logic.timers.schedule(0, message);
        ((WldCloudConnection) mViewLogic).resetData();
        return super.onBackPressed();
    }

    @Override
    public final void onDestroyView() {
        WldCloudConnection logic = (WldCloudConnection) mViewLogic;
        String message = ProvisioningEvent.MSG_CANCEL_REQUEST.toString();
        // View teardown also schedules the cancel request, before super and the EventBus
        // unregister.
        logic.timers.schedule(0, message);
        super.onDestroyView();
        EventBus.INSTANCE.unregister(LyricError.class, this);
    }

    @Override
    public final void onDIYCanceled() {
        // Records the cancel in analytics and the failure event, then runs the base cancel. Only
        // when the device is paired does it stop pairing, clear BLE data and reset the shared
        // setup state.
        SetupFlowTracker tracker = SetupFlowTracker.getInstance();
        tracker.finishNavigation(FlowActionLabel.CANCEL.toString());
        tagRegistrationFailureEvent("Failed - " + CommonResponse.CANCEL.toString());
        super.onDIYCanceled();
        if (((WldCloudConnection) mViewLogic).bleService.isBlePaired()) {
            BleWifiProvisioner mBleProvisioner = ((WldCloudConnection) mViewLogic).bleService;
            mBleProvisioner.stopBlePairing();
            mBleProvisioner.clearBleData();
            SetupState.instance.reset();
        }
    }

    public final void showProvisioningError(String title, String content) {
        DialogParams dialogParams = new DialogParams();
        dialogParams.title = title;
        dialogParams.message = content;
        // Retry and Cancel labels and no third button.
        dialogParams.buttons = new DialogButton(
                this.getString(R.string.global_button_retry),
                this.getString(R.string.global_alert_button_cancel),
                null
        );
        MessageDialogFragment messageDialogFragment = MessageDialogFragment.newInstance(dialogParams);
        messageDialogFragment.dialogListener = new ProvisioningClickListener(this, 0);
        // The dialog cannot be dismissed without a button. Its type 0 listener restarts
        // provisioning on positive and navigates back or to the install step on negative.
        messageDialogFragment.setCancelable(false);
        messageDialogFragment.show(getActivity().getSupportFragmentManager(), "PROVISIONING_ERROR", true);
    }
}
