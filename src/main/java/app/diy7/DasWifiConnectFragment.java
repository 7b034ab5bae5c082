/*
 * Runs the Wi-Fi connection step of the DIY base-station setup over BLE. onCreateView registers
 * the fragment as the presenter's view and wifiView and, when BLE is paired, starts the Wi-Fi
 * connection; otherwise it records DAS_Disconnected and jumps to the Install step. The presenter's
 * callbacks then update the setup-state singletons, send WifiSelectedEvent results, and either
 * update the progress text or show one non-cancelable info dialog wired to a
 * ConnectDialogClickListener. Its branches call back into dismissDialog, returnToWifiStep,
 * navigateToPrevious or navigateToInstallScreen. Shared state is the single infoDialog field,
 * BleSensorSession.instance's errorType and wifiType, and SetupFlowManager's current step.
 */
package app.diy7;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.event.rebate.CommonResponse;
import app.event.rebate.ConnectionResultValue;
import app.event.rebate.WifiSelectedEvent;
import app.integration.LocalyticsTracker;
import app.provision.ProvisionCallback;
import app.provision.ProvisionRequest;
import app.provision.ProvisionStep;
import app.provision.ProvisionView;
import app.provisioning2.DasWifiConnectPresenter;
import app.setup4.ConnectingToWifiState;
import app.setup4.ConnectingWifiKey;
import app.setup4.ConnectingWifiResult;
import app.setup4.FinalizeRegistrationState;
import app.setup4.SetUpBaseStationState;
import app.setup4.SetupFlowManager;
import app.setup4.SetupStep;
import app.wifi.model.SecurityType;
import activitylog.DialogActionCallback;
import dialog.DialogParams;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.domain.network.ble.BleWifiProvisioner;
import com.honeywell.granite.framework.diy.domain.dorvitix.DiyWifiType;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.model.FlowStep;
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import com.honeywell.granite.framework.presentation.views.LyricProgressBar;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import device.switchmap.BleSensorSession;
import device.switchmap.DasErrorType;
import logging.Logger2;
import support.Preconditions;
import ui.dialog.DialogListener;

public class DasWifiConnectFragment extends DiyStepFragment implements ProvisionView, ProvisionCallback {
    /** Read by DialogActionCallback only to load this class first. */
    public static final int DEFAULT_INDEX = 0;

    /**
     * Assigned in onCreateView; the progress and message methods dereference these fields, so they
     * must not run before the view is created.
     */
    public LyricProgressBar progressBar;
    public LyricTextView descriptionText;
    /**
     * Holds the one dialog this fragment shows; showInfoDialog replaces it and dismissDialog
     * dismisses and nulls it, which lets the listeners close it through the owner.
     */
    public MessageDialogFragment infoDialog;

    /**
     * Each listener's index picks its branches in ConnectDialogClickListener; for index 0 the
     * positive button goes back in Wi-Fi discovery mode and the negative does nothing.
     */
    public final ConnectDialogClickListener discoveryListener = new ConnectDialogClickListener(this, 0);

    /**
     * Index 1: positive goes to the Install step; negative does nothing.
     */
    public final ConnectDialogClickListener passwordListener = new ConnectDialogClickListener(this, 1);

    /**
     * Index 2: negative re-checks BLE pairing and calls connectToCloud; positive goes to Install.
     * Index 3 (wifiFailureListener): negative restarts the Wi-Fi connection if still paired;
     * positive goes back in discovery mode.
     */
    public final ConnectDialogClickListener reconnectListener = new ConnectDialogClickListener(this, 2);
    public final ConnectDialogClickListener wifiFailureListener = new ConnectDialogClickListener(this, 3);
    /**
     * Index 4: positive returns to the Wi-Fi step, choosing the mode by security type; negative
     * does nothing.
     */
    public final ConnectDialogClickListener installListener = new ConnectDialogClickListener(this, 4);
    /**
     * Index 5 matches no case, so both buttons take the default branches: negative restarts
     * provisioning if still paired, positive goes to Install.
     */
    public final ConnectDialogClickListener cancelListener = new ConnectDialogClickListener(this, 5);




    @Override
    public final void onCloudConnected() {

        // Marks the Wi-Fi state failed and reset, reports "Wifi Connection Time out" as an error
        // event, and shows the timed-out dialog with a retry button, handled by
        // wifiFailureListener.
        ConnectingToWifiState.getInstance().failAndReset();
        logWifiError("Wifi Connection Time out");
        Logger2.log("onWiFiConnectionTimeout");
        hideProgressBar();
        showInfoDialog(getString(R.string.das_wifi_connection_timed_out_title),
                getString(R.string.das_wifi_connection_timed_out_msg), getString(R.string.str_dismiss),
                true, wifiFailureListener);
    }

    @Override
    public final void onWifiConnected() {
        // Tags the Wi-Fi state FAILED_NO_INTERNET and finishes it, then keeps the flow step at
        // CONNECT_TO_WIFI with a fresh timestamp before reporting "No Internet"; the dialog has no
        // retry button and is handled by installListener.
        ConnectingToWifiState connectingToWifiState = ConnectingToWifiState.getInstance();
        connectingToWifiState.tags.put(ConnectingWifiKey.END_STATE, ConnectingWifiResult.FAILED_NO_INTERNET.name);
        connectingToWifiState.finish();
        SetupFlowManager.getInstance().step = SetupStep.CONNECT_TO_WIFI;
        connectingToWifiState.markTimestamp();
        logWifiError("No Internet");
        Logger2.log("onNoInternetAccess");
        hideProgressBar();

        showInfoDialog(getString(R.string.das_wifi_failure_connection_title), getString(R.string.das_wifi_failure_connection_msg),
                getString(R.string.str_dismiss), false, installListener);
    }

    /**
     * Device timed out
     */
    @Override
    public final void onDeviceIdRead() {
        // Unlike onWifiConnected, this resets the Wi-Fi state through failAndReset rather than
        // tagging an end state, then shows the same no-retry failure dialog.
        ConnectingToWifiState.getInstance().failAndReset();
        logWifiError("Device Time out");
        Logger2.log("onDeviceTimeout");
        hideProgressBar();
        showInfoDialog(getString(R.string.das_wifi_failure_connection_title), getString(R.string.das_wifi_failure_connection_msg),
                getString(R.string.str_dismiss), false, installListener);
    }

    @Override
    public final void onStep(ProvisionStep step) {
        // The step argument is ignored; every step reshows the connecting message, which reads the
        // selected network's SSID.
        descriptionText.setText(getConnectingMessage());
    }

    @Override
    public final void onProvisionComplete() {
        // Goes straight to Install, which also tears down the presenter's BLE state.
        navigateToInstallScreen();
    }

    @Override
    public final void onRetry() {
    }

    /**
     * Unknown message received from the base station
     */
    @Override
    public final void onUrlSet(String unknown) {
        // The received text appears both in the error event and in a long toast; no dialog is
        // shown, and returnToWifiStep clears any open one before going back.
        ConnectingToWifiState.getInstance().failAndReset();
        logWifiError("Error -" + unknown);
        Logger2.log("onWiFiUnknownMessage " + unknown);

        ToastUtils.showLongToast("Unknown – (" + unknown + " - received from base station)");
        returnToWifiStep();
    }

    /**
     * Reports a BLE error for the current setup step and goes to the install screen
     */
    public final void onBleOperationFailed(ProvisionStep step) {
        // The step argument is only logged; the branch follows SetupFlowManager's current step.
        // Example: during SETTING_UP the base-station state fails with "BLE Error"; a step outside
        // the three listed fails no state, but every path still sets DAS_Disconnected and goes to
        // Install.
        Logger2.log("onBleOperationFailed " + step);
        switch(SetupFlowManager.getInstance().step) {
            case CONNECT_TO_WIFI:
                ConnectingToWifiState.getInstance().failAndReset();
                // Wi-Fi stage failures are also reported through SetupFlowManager as a network
                // error.
                SetupFlowManager.reportError(ConnectionResultValue.NETWORK_ERROR.toString());
                break;
            case SETTING_UP:
                SetUpBaseStationState.getInstance().failWith("BLE Error");
                break;
            case FINALIZING:
                FinalizeRegistrationState.getInstance().failWith("BLE Error");
                break;
            default:
                break;
        }
        BleSensorSession.instance.errorType = DasErrorType.DAS_Disconnected;
        navigateToInstallScreen();
    }

    public final void showRegistrationFailed() {
        // Hides the progress UI like the Wi-Fi failures do, but offers retry and uses a
        // DialogActionCallback as listener instead of a ConnectDialogClickListener.
        hideProgressBar();
        showInfoDialog(getString(R.string.das_registration_failed_title),
                getString(R.string.das_registration_failed_message), getString(R.string.str_dismiss), true,
                new DialogActionCallback(this, 2, ProvisionRequest.COMM_TASK_POLLING));
    }

    public final void hideProgressBar() {
        // Requires the host activity to be a DiyBaseActivity; the toolbar is shown again while the
        // progress UI is hidden, mirroring showProgressBar.
        descriptionText.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        ((DiyBaseActivity) getActivity()).getToolbar().setVisibility(View.VISIBLE);
    }

    public final String getConnectingMessage() {
        // Reads the shared setup state's user-selected network, which must be set by now or
        // getSSID throws NullPointerException.
        return getString(R.string.diy_connecting_to_wifi,
                DiySetupState.mSharedInstance.mUserSelectedHomeNetwork.getSSID());
    }

    public final String getSettingUpMessage() {
        return getString(R.string.diy_setting_up_account);
    }

    /**
     * Displays information dialog with provided details
     *
     * @param title         Title
     * @param message       Message body
     * @param buttonMessage Dismiss button message
     */
    public final void showInfoDialog(String title, String message, String buttonMessage, boolean showRetry, DialogListener callback) {
        // With showRetry the retry label becomes the second button; without it only the dismiss
        // label is set. The callback becomes the new dialog's listener.
        DialogParams dialogParams = new DialogParams();
        dialogParams.title = title;
        dialogParams.message = message;
        if (showRetry) {
            String retry = getString(R.string.global_button_retry);
            dialogParams.buttons = new DialogButton(buttonMessage, retry, null);
        } else {
            dialogParams.buttons = new DialogButton(buttonMessage, null, null);
        }

        // Dismissing first keeps infoDialog the single open dialog; otherwise the old one would
        // stay on screen with no field left pointing at it.
        dismissDialog();

        infoDialog = MessageDialogFragment.newInstance(dialogParams);
        infoDialog.dialogListener = callback;
        // Non-cancelable, so back presses and outside taps do not close it; it closes through its
        // buttons and the listener branches.
        infoDialog.setCancelable(false);
        if(!infoDialog.isVisible()) {
            infoDialog.show(getActivity().getSupportFragmentManager(), "INFO", true);
        }
    }

    public final void logWifiError(String errorCode) {
        // Writes the description and ERROR status onto the shared WifiSelectedEvent singleton
        // before sending it.
        WifiSelectedEvent.getInstance().setErrorDescription(errorCode);
        WifiSelectedEvent.getInstance().setStatus(CommonResponse.ERROR.toString());
        WifiSelectedEvent.getInstance().send();
    }

    public final void dismissDialog() {
        // Any dialog still referenced is dismissed and cleared, whether or not it is visible yet.
        if (infoDialog != null) {
            infoDialog.dismissDialog();
            // After clearing, further calls do nothing until showInfoDialog stores a new dialog,
            // so a repeated call, as in ConnectDialogClickListener cases 0 and 3, has no effect.
            infoDialog = null;
        }
    }

    public final void navigateToInstallScreen() {
        // Always leaves for the Install step after stopping BLE work; the teardown matches
        // onDIYCanceled, except that here it runs whether or not BLE is paired.
        Logger2.logTagged("DIYDASWifiConnectFragment", "navigateToInstallScreen()called");
        dismissDialog();
        // Reset the BLE state before leaving the screen
        DasWifiConnectPresenter presenter = (DasWifiConnectPresenter) mViewLogic;
        Logger2.log("resetBleData()");
        presenter.resetState();
        BleWifiProvisioner provisioner = presenter.bleManager;
        provisioner.unSetBleListener();
        provisioner.stopBlePairing();
        provisioner.clearBleData();
        // Only the section name and title are given; the parent flow logic maps them to the view
        // logic shown next.
        DiySection section = new DiySection(null,
                FlowStep.Install.name(), "Install");
        navigateToNext(mViewLogic.getDiyFlowModel().mDiyParentFlowLogic.getNextViewLogic(section));
    }

    public final void returnToWifiStep() {
        dismissDialog();
        // Example: a network whose security type is OPEN or WPS_OPEN sends the user back in
        // WIFI_DISCOVERY mode; any other type goes back in PSWD mode.
        DiySetupState diySetupState = DiySetupState.mSharedInstance;
        if (diySetupState.mUserSelectedHomeNetwork.getSecurityType() == SecurityType.OPEN
                || diySetupState.mUserSelectedHomeNetwork.getSecurityType() == SecurityType.WPS_OPEN) {
            BleSensorSession.instance.wifiType = DiyWifiType.WIFI_DISCOVERY;
        } else {
            BleSensorSession.instance.wifiType = DiyWifiType.PSWD;
        }
        navigateToPrevious();
    }

    public final String getSsid() {
        return ((DasWifiConnectPresenter)mViewLogic).ssid;
    }

    /**
     * Back presses return true, and the overrides below hide the previous, next, back and cancel
     * controls, so this step is left through dialogs, callbacks and the navigation methods.
     */
    @Override
    public final boolean onBackPressed() {
        return true;
    }

    @Override
    public final int getPreviousButtonVisibility() {
        return View.GONE;
    }

    @Override
    public final int getNextButtonVisibility() {
        return View.GONE;
    }

    @Override
    public final boolean showBackButton() {
        return false;
    }

    @Override
    public final boolean getCancelButtonVisibility() {
        return false;
    }

    @Override
    public final void onDIYCanceled() {
        // The base cancel runs first; BLE teardown follows only when the presenter reports a
        // pairing, unlike navigateToInstallScreen, which tears down unconditionally.
        super.onDIYCanceled();
        if (((DasWifiConnectPresenter)mViewLogic).isBlePaired()) {
            DasWifiConnectPresenter presenter = (DasWifiConnectPresenter) mViewLogic;
            Logger2.log("resetBleData()");
            presenter.resetState();
            BleWifiProvisioner provisioner = presenter.bleManager;
            provisioner.unSetBleListener();
            provisioner.stopBlePairing();
            provisioner.clearBleData();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The flow step is set to CONNECT_TO_WIFI and the Wi-Fi state stamped before anything
        // else, including the base class's onCreateView.
        ConnectingToWifiState connectingToWifiState = ConnectingToWifiState.getInstance();
        SetupFlowManager.getInstance().step = SetupStep.CONNECT_TO_WIFI;
        connectingToWifiState.markTimestamp();
        super.onCreateView(inflater, container, savedInstanceState);
        View wifiConnect = inflater.inflate(R.layout.diy_wifi_connect, container, false);
        ((BaseActivity) getActivity()).setActionBarTitle("");

        // Both views come from the same loading holder in diy_wifi_connect; descriptionText must
        // be found before the connecting message is set below.
        progressBar = wifiConnect.findViewById(R.id.progress_bar_loading_holder)
                .findViewById(R.id.progressBar);
        descriptionText = wifiConnect.findViewById(R.id.progress_bar_loading_holder)
                .findViewById(R.id.text_description);
        Preconditions.prepareActivity(getActivity());

        DasWifiConnectPresenter presenter = (DasWifiConnectPresenter) mViewLogic;
        // The presenter's view and wifiView point at this fragment before the connection starts,
        // so its callbacks reach this instance.
        presenter.view = this;
        presenter.wifiView = this;
        // When BLE is not paired, navigation to Install happens inside onCreateView; the inflated
        // view is still returned.
        if (presenter.isBlePaired()) {
            descriptionText.setText(getConnectingMessage());
            ((DasWifiConnectPresenter) mViewLogic).startConnectingWifi2();
        } else {
            BleSensorSession.instance.errorType = DasErrorType.DAS_Disconnected;
            navigateToInstallScreen();
        }
        return wifiConnect;
    }

    @Override
    public final void onDestroyView() {
        // The presenter's onComplete runs after the base view teardown.
        super.onDestroyView();
        ((DasWifiConnectPresenter)mViewLogic).onComplete();
    }

    @Override
    public final void onCancel() {
        // Treats this callback as a successful Wi-Fi join: the Wi-Fi state ends CONNECTED, the
        // flow moves to SETTING_UP with the base-station state stamped, and a SUCCESS
        // WifiSelectedEvent is sent before the setting-up message and screen-tracking event; it
        // writes descriptionText, so the view must exist.
        ConnectingToWifiState connectingToWifiState = ConnectingToWifiState.getInstance();
        connectingToWifiState.tags.put(ConnectingWifiKey.END_STATE, ConnectingWifiResult.CONNECTED.name);
        connectingToWifiState.finish();
        SetUpBaseStationState setUpBaseStationState = SetUpBaseStationState.getInstance();
        SetupFlowManager.getInstance().step = SetupStep.SETTING_UP;
        setUpBaseStationState.markTimestamp();
        WifiSelectedEvent.getInstance().setStatus(CommonResponse.SUCCESS.toString());
        WifiSelectedEvent.getInstance().send();
        Logger2.logInfo("onWifiConnected");
        ToastUtils.showLongToast("WiFi connected!");
        descriptionText.setText(getSettingUpMessage());
        LocalyticsTracker.INSTANCE.trackEvent(getString(R.string.tag_screen_settings_account_das_diy));
    }

    public final void showProgressBar() {
        // Hides the activity toolbar while the progress UI shows; hideProgressBar reverses all
        // three changes.
        descriptionText.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        ((DiyBaseActivity) getActivity()).getToolbar().setVisibility(View.GONE);
    }
}
