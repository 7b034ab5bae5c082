/*
 * Runs the setup step that hands the user's chosen home Wi-Fi network to the device being set up.
 * When the view is created, it registers itself as the callback target of the step's view logic.
 * Then it either skips ahead if setup state is already dirty, or starts provisioning: the
 * HoneyBadger variant sends an encrypted DeviceNetworkInfo through WifiDelegate, and other
 * variants reset a CloudConnectionPresenter and have it send the network. Results come back
 * through the SocketListener methods, which move work onto the main thread, and failures end in
 * dialogs and analytics events. onDestroyView unhooks the view logic and stops the background
 * internet-status thread started in onCreateView.
 */
package app.diy.registration;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.FragmentActivity;

import app.analytics.device.AmplitudeEventBase;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.camera.settings4.DialogButtonHandler;
import app.device.setup.SetupState;
import app.device.setup.StatVariant;
import app.diy.discovery.DialogClickListener;
import app.ixvatec.WifiStatKey;
import app.ixvatec.WifiStatValue;
import app.ixvatec.WifiStepStats;
import app.brivotro.CloudConnectionPresenter;
import app.dispatch2.TaggedHandler;
import app.dispatch2.TaggedRunnable;
import app.adapter.ActionDispatcher;
import diagnostics.ExceptionLogger;
import app.event.rebate.CancelledDiyEvent;
import app.event.rebate.CommonResponse;
import app.event.rebate.ConnectionEventKey;
import app.event.rebate.ConnectionResultValue;
import app.event.rebate.OnboardingScreen;
import app.event.rebate.WifiSelectedEvent;
import app.network.NetworkStatusSubscription;
import app.network3.InternetStatus;
import app.network3.InternetStatusListener;
import app.provision.status.ProvisionResultCode;
import app.network.WifiDelegate;
import app.diy.model2.DiyScreenState;
import socket.SocketError;
import app.thermostat.events.DiyThermostatEvent;
import app.thermostat.events.EventStatus;
import app.thermostat.events.ThermostatSetupTracker;
import app.thermostat.events.UiScreenOption;
import app.wifi.flow2.MacIdCheckFlow;
import app.wifi.model.WifiNetwork;
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;
import lifecycle.LifecycleEvent;
import lifecycle.LifecycleState;
import calbero.SocketListener;
import dialog.DialogParams;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.model.network.wifi.wapi.Request.DeviceNetworkInfo;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.diy.presentation.views.HeaderLayout;
import com.honeywell.granite.framework.diy.util.CryptoUtils;
import com.honeywell.granite.framework.diy.util.WifiSecurityUtil;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricProgressBar;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import events.EventBus;

import org.json.JSONException;

import logging.Logger2;

/**
 * Socket callbacks reach this fragment only while it is registered with the view logic:
 * onCreateView registers it and detachViewLogic removes it.
 */
public class ConnectToWifiFragment extends DiyStepFragment implements SocketListener, InternetStatusListener {
    public static final int ZERO_CODE = 0;
    public LyricProgressBar progressBar;
    public LyricTextView descriptionText;
    public TaggedHandler internetStatusHandler;
    public HandlerThread internetStatusThread;
    public boolean viewLogicExists;
    public MessageDialogFragment manualWifiDialog;
    /**
     * Final, so one subscription object lives for the whole fragment; onDestroy unsubscribes its
     * listener from whatever monitor it holds.
     */
    public final NetworkStatusSubscription networkMonitor = new NetworkStatusSubscription();
    public boolean manualConnect = false;
    /**
     * Survives view recreation on the same fragment instance. For the HoneyBadger variant it stops
     * onCreateView from provisioning a second time; other variants ignore it.
     */
    public boolean connectStarted = false;
    /**
     * Reset when provisioning starts. recordFailure measures elapsed seconds from it, so if no
     * attempt started it measures from fragment construction.
     */
    public long startTime = System.currentTimeMillis();
    /**
     * Bound to the main looper so callbacks arriving on other threads can post UI work.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment reaches the created state.
     */
    public final ActivityResultLauncher resultLauncher = registerForActivityResult(
            new StartActivityForResult(), new ActionDispatcher(25, this));

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_diy_connect_to_wifi, container, false);
        manualConnect = false;

        // A fresh background thread is started on each view creation because onDestroyView quits
        // the previous one.
        internetStatusThread = new HandlerThread("INTERNETSTATUS_THREAD");
        internetStatusThread.start();
        internetStatusHandler = new TaggedHandler(this, internetStatusThread.getLooper(), 4);
        // Queues one empty message on the background looper, which the TaggedHandler then
        // processes off the main thread.
        internetStatusHandler.sendMessage(internetStatusHandler.obtainMessage());
        // Cached so that onDestroyView only detaches view logic that was attached here.
        viewLogicExists = isViewLogicExists();
        // If mViewLogic's actual type does not match the variant, these casts throw
        // ClassCastException.
        if (viewLogicExists)
            if (SetupState.instance.variant == StatVariant.HoneyBadger)
                ((MacIdCheckFlow) mViewLogic).listener = this;
            else if (isAdded()) {
                // The presenter reports progress through presenter.view, which is why it is set to
                // this fragment here and cleared again in detachViewLogic.
                CloudConnectionPresenter presenter = (CloudConnectionPresenter) mViewLogic;
                FragmentActivity activity = requireActivity();
                presenter.view = this;
                presenter.context = activity;
            }

        HeaderLayout headerLayout = view.findViewById(R.id.connect_device_header);
        headerLayout.setHeaderText(getString(R.string.diy_jasper_connect_home_wifi_title));
        headerLayout.setSubHeaderText(getString(R.string.diy_jasper_connect_home_wifi_header_sub_text));

        progressBar = view.findViewById(R.id.progress_bar_loading_holder).findViewById(R.id.progressBar);
        descriptionText = view.findViewById(R.id.progress_bar_loading_holder).findViewById(R.id.text_description);
        descriptionText.setVisibility(View.INVISIBLE);
        headerLayout.setInfoButtonClickListener(mInfoClickListener);
        headerLayout.enableHeaderView(true, true, false);
        Logger2.info("[DIYREG-CloudConnection]", "Screen -> Connect, Connecting to Wi-Fi");
        // requireActivity throws when the fragment is not attached, so the title is only set while
        // it is added.
        if (isAdded()) {
            BaseActivity baseActivity = (BaseActivity) requireActivity();
            baseActivity.setActionBarTitle(getString(R.string.wld_diy_connect));
        }
        updateActivityUI();

        // A dirty setup state means the Wi-Fi step counts as done. The connection is marked
        // complete and the flow moves on without any provisioning.
        if (SetupState.instance.isDirty) {
            Logger2.log("on resume mWifiSetupComplete navigate to next");
            DiySetupState.mSharedInstance.setDeviceWiFiConnCompleted(true);
            navigateToNext();
        } else if (manualConnect) {
            Logger2.info("ah.e", "manualConnect true");
        } else {
            // Leftover manual-Wi-Fi or cancel dialogs are closed before a new attempt starts.
            dismissDialogs();
            if (SetupState.instance.variant != StatVariant.HoneyBadger) {
                EventBus.instance.post(new LifecycleEvent(LifecycleState.PAUSED));
            }
            // Provisioning needs a selected home network. Non-HoneyBadger variants start on every
            // view creation; HoneyBadger starts only once per fragment instance, so a view rebuilt
            // after connectStarted became true skips this block.
            if ((SetupState.instance.variant != StatVariant.HoneyBadger || !connectStarted) && DiySetupState.mSharedInstance.mUserSelectedHomeNetwork != null) {
                connectStarted = true;

                if (progressBar != null)
                    progressBar.setVisibility(View.VISIBLE);

                // Restarts the clock that recordFailure uses for timeTaken.
                startTime = System.currentTimeMillis();
                // Non-null here, because the condition above checked it.
                WifiNetwork network = DiySetupState.mSharedInstance.mUserSelectedHomeNetwork;
                Logger2.debug("ah.e", "User selected n/w SSID: " + network.getSSID());
                if (SetupState.instance.variant == StatVariant.HoneyBadger) {
                    MacIdCheckFlow macIdCheckFlow = (MacIdCheckFlow) mViewLogic;
                    Logger2.info("[DIYREG-CloudConnection]",
                            "Connect device to Home Network \n SSID : " + network.getSSID()
                            + "\n  Security : "
                            + WifiSecurityUtil.getSecurityTypeServerValue(network.getSecurityType()));
                    try {
                        // Encrypts the shared network's password into a local value. The shared
                        // network keeps its plain password, and info.mPassword reads the
                        // encrypted value below.
                        String encryptedPassword = CryptoUtils.encryptWifiPassword(network.getPassword(),
                                DiyScreenState.INSTANCE.deviceInfo.getWapiKeyResponse());
                        DeviceNetworkInfo info = new DeviceNetworkInfo();
                        info.mSSID = network.getSSID();
                        info.mPassword = encryptedPassword;
                        info.mSecurity = WifiSecurityUtil.getSecurityTypeServerValue(network.getSecurityType());
                        info.mSignalStrength = WifiSecurityUtil.getSignalStrengthServerValue(network.getSignalStrength());
                        new WifiDelegate().provisionDeviceToConnectToHomeNetwork(macIdCheckFlow, info);
                    } catch (Exception e) {
                        // Any failure while encrypting or sending becomes a
                        // POST_WIFI_CONNECT_FAILURE result, sent through the same listener path a
                        // socket response would take. If detachViewLogic has already cleared the
                        // listener, the failure is only logged.
                        ExceptionLogger.logFailure(e, new StringBuilder("provisionDeviceToConnectToHomeNetwork(): "), e);
                        SocketListener listener = macIdCheckFlow.listener;
                        if (listener != null) {
                            listener.onSocketData(ProvisionResultCode.POST_WIFI_CONNECT_FAILURE);
                        }
                    }
                } else {
                    CloudConnectionPresenter presenter = (CloudConnectionPresenter) mViewLogic;
                    DiySetupState sharedState = DiySetupState.mSharedInstance;
                    // BLE-enabled devices skip the SSID comparison entirely.
                    if (!sharedState.isBleEnabledDevice()) {
                        WifiNetwork connectedWifiNetwork = sharedState.mWifiNetworkLogic.getConnectedWifiNetwork();
                        WifiNetwork deviceNetwork = sharedState.mDeviceNetwork;
                        Logger2.info("[DIYREG-CloudConnection]",
                                "provision Device To Connect To HomeNetwork : connected network :"
                                + connectedWifiNetwork.getSSID() + ":");
                        Logger2.info("[DIYREG-CloudConnection]",
                                "provision Device To Connect To HomeNetwork : device network :"
                                + deviceNetwork.getSSID() + ":");
                        // The phone must still be on the device's own network to send the home Wi-Fi details
                        if (!deviceNetwork.getSSID().equals(connectedWifiNetwork.getSSID())) {
                            // On a mismatch the presenter gets an auth-required socket error, and
                            // the method returns early: the presenter flags stay untouched and no
                            // network details are sent.
                            presenter.onDataSendFailed(SocketError.CONNECTION_NOT_ESTABLISHED_AUTH_REQUIRED);
                            return view;
                        }
                    }
                    // Clears the presenter's progress flags so state from an earlier attempt does
                    // not carry into this one.
                    presenter.connectedToStat = false;
                    presenter.homeWifiConnected = false;
                    presenter.configDone = false;
                    presenter.homeWifiInProgress = false;
                    presenter.manualStart = false;
                    presenter.wifiDiscoveryTimedOut = false;
                    presenter.disconnectedFromStat = false;
                    // presenter.view is this fragment, so the first progress code is reported
                    // through onSocketData before the network details are sent.
                    presenter.view.onSocketData(ProvisionResultCode.POST_DEVICE_WIFI_CONNECTION_INTERVAL_1);
                    presenter.communicationLogic.sendHomeWifiInfo(network);
                }
            }

        }
        return view;
    }


    /**
     * This method decides whether to show the previous button or not
     *
     * @return : visibility of the previous button
     */
    @Override
    public final int getPreviousButtonVisibility() {
        return View.GONE;
    }

    /**
     * This method decides whether to show the next button or not
     *
     * @return : visibility of the next button
     */
    @Override
    public final int getNextButtonVisibility() {
        return View.GONE;
    }

    /**
     * Backward navigation is blocked whenever a CloudConnectionPresenter drives the step; other
     * view logic defers to the base class.
     */
    @Override
    public final boolean canMoveBackwards() {
        if (mViewLogic instanceof CloudConnectionPresenter)
            return false;
        return super.canMoveBackwards();
    }


    /**
     * Sets the selected-network event type: EXISTING by default, NEW when the setup state has the
     * humidity option. Called on every resume and before each failure is recorded.
     */
    public final void reportWifiStepState() {
        String ret = ConnectionResultValue.EXISTING.toString();
        if (SetupState.instance.hasHumidityOption)
            ret = ConnectionResultValue.NEW.toString();

        WifiSelectedEvent.getInstance().setType(ret);

    }

    /**
     * Only HasInternet triggers action, posting a RESUMED lifecycle event; other statuses are just
     * logged. A null status would throw at equals.
     */
    @Override
    public final void onInternetStatusChanged(InternetStatus status) {
        Logger2.info("[DIYREG-CloudConnection]", "Network change: Internet status:" + status);
        if (status.equals(InternetStatus.HasInternet)) {
            Logger2.debug("ah.e", "onNetworkChange: subscribe for signalr");
            EventBus.instance.post(new LifecycleEvent(LifecycleState.RESUMED));
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        Logger2.info("ah.e", "Callback -> on resume");
        reportWifiStepState();
    }

    /**
     * Records the manual reconnection path on the selected-network event, then shows a
     * non-cancelable dialog with a positive and a cancel button. A JSONException from the property
     * write is logged and the dialog is still shown.
     */
    public final void showManualWifiDialog(String title, String message) {
        Logger2.info("[DIYREG-CloudConnection]", "View -> Show check manual Wi-Fi network dialog"
                + Logger2.getContext().getString(R.string.thermostat_check_for_wifi_manual,
                DiySetupState.mSharedInstance.mDeviceNetwork.getSSID()));
        AmplitudeEventBase wifiSelectedEvent = WifiSelectedEvent.getInstance();
        String reconnectionPath = ConnectionResultValue.RECONNECTION_PATH_MANUAL.toString();
        try {
            wifiSelectedEvent.userProperties.put(ConnectionEventKey.RECONNECTION_PATH.toString(), reconnectionPath);
        } catch (JSONException e) {
            ExceptionLogger.logException(e, new StringBuilder("toJson():"), e);
        }
        DialogParams dialogParams = new DialogParams();
        dialogParams.title = title;
        dialogParams.message = message;
        dialogParams.buttons = new DialogButton(getString(R.string.location_services_dialog_positive_button),
                        getString(R.string.fragment_alert_dialog_cancel_button),
                        null);
        // Both tracked dialogs are dismissed before manualWifiDialog is overwritten, so an old
        // instance is not left showing without a reference.
        dismissDialogs();
        manualWifiDialog = MessageDialogFragment.newInstance(dialogParams);
        manualWifiDialog.dialogListener = new DialogButtonHandler(this, title, message, 6);
        manualWifiDialog.setCancelable(false);
        // requireActivity throws IllegalStateException if the fragment is detached at this point.
        manualWifiDialog.show(requireActivity().getSupportFragmentManager(), "checkManualWifiNetwork", true);
    }

    /**
     * The null checks make this a no-op for dialogs never shown. It runs before new dialogs, when
     * a connection attempt starts, and when the view is destroyed.
     */
    public final void dismissDialogs() {
        if (manualWifiDialog != null)
            manualWifiDialog.dismiss();
        if (mCancelSetupDialog != null)
            mCancelSetupDialog.dismiss();

    }

    /**
     * failureReasonRes is resolved to text for the analytics message, while the dialog shows
     * message; a resource reading Timeout gives Failed - Timeout. The dialog appears only while
     * the fragment is attached, but the failure is recorded either way.
     */
    public final void showRegistrationError(int failureReasonRes, String logMessage, String message) {
        String failMsg = "Failed - " + Logger2.getContext().getString(failureReasonRes);
        Logger2.info("[DIYREG-CloudConnection]", logMessage);
        String title = getString(R.string.error);
        Logger2.info("[DIYREG-CloudConnection]", "View -> Show registration error, " + message);
        DialogParams dialogParams = new DialogParams();
        dialogParams.title = title;
        dialogParams.message = message;
        dialogParams.buttons = new DialogButton(getString(R.string.err_dialog_ok), null, null);
        MessageDialogFragment dialog = MessageDialogFragment.newInstance(dialogParams);
        dialog.setCancelable(false);
        dialog.dialogListener = new CloudConnectionDialogListener(this, dialog, 0);
        if (isAdded()) {
            dialog.show(requireActivity().getSupportFragmentManager(), "Registration_Error", true);
        }
        recordFailure(failMsg);
    }

    /**
     * Unlike showRegistrationError, this calls requireActivity without an isAdded check, so it
     * throws when the fragment is detached. isReconnectHome is handed to the OK-button listener.
     */
    public final void showHomeWifiFailureDialog(String title, String message, boolean isReconnectHome) {
        Logger2.info("[DIYREG-CloudConnection]", "View -> show failure dialog, "
                + "reconnect to home network: " + isReconnectHome + ", message: " + message);
        DialogParams dialogParams = new DialogParams();
        dialogParams.title = title;
        dialogParams.message = message;
        dialogParams.buttons = new DialogButton(getString(R.string.alert_button_ok),
                null, null);
        MessageDialogFragment dialog = MessageDialogFragment.newInstance(dialogParams);
        dialog.dialogListener = new DialogClickListener(this, isReconnectHome, 5);
        dialog.setCancelable(false);
        dialog.show(requireActivity().getSupportFragmentManager(), "CONNECT_HOME_WIFI_FAILURE_DIALOG", true);
    }

    /**
     * Sends the selected-network event as an error with the whole seconds elapsed since startTime.
     * For example, 12,750 ms gives 12, because the division truncates.
     */
    public final void recordFailure(String failMsg) {
        reportWifiStepState();
        long timeTaken = (System.currentTimeMillis() - startTime) / 1000L;
        WifiSelectedEvent.getInstance().setTimeTaken(timeTaken);
        WifiSelectedEvent.getInstance().setErrorDescription(failMsg);
        WifiSelectedEvent.getInstance().setStatus(CommonResponse.ERROR.toString());
        WifiSelectedEvent.getInstance().send();
    }

    /**
     * Static, so it can be called without a fragment instance. It acts only for the HoneyBadger
     * variant and needs mUserSelectedHomeNetwork to be set, or the SSID read throws
     * NullPointerException.
     */
    public static void reportWifiConnectResult(boolean success) {
        SetupState setupState = SetupState.instance;
        if (setupState.variant == StatVariant.HoneyBadger) {
            WifiStepStats stats = WifiStepStats.getInstance();
            String ssid = DiySetupState.mSharedInstance.mUserSelectedHomeNetwork.getSSID();
            stats.tags.put(WifiStatKey.WIFI_NAME, ssid);
            // The humidity option is also what marks the network as manually added in the stats
            // tags.
            if (setupState.hasHumidityOption) {
                WifiStepStats.getInstance().tags.put(WifiStatKey.MANUAL_NETWORK_ADDED, WifiStatValue.TRUE.toString());
            }
            // The outcome tag is written before the stats are stopped, so it is part of what stop
            // sees.
            if (success) {
                WifiStepStats successStats = WifiStepStats.getInstance();
                successStats.tags.put(WifiStatKey.CONNECT_TO_WIFI, WifiStatValue.SUCCESS.toString());
                successStats.stop();
            } else {
                WifiStepStats failureStats = WifiStepStats.getInstance();
                failureStats.tags.put(WifiStatKey.CONNECT_TO_WIFI, WifiStatValue.FAILED.toString());
                failureStats.stop();
            }
            WifiStepStats.getInstance().stop();
        }
    }

    /**
     * BlackBeard gets a placeholder assistance dialog and every other variant loads offline help
     * content. The method always returns false.
     */
    @Override
    public final boolean onInfoButtonClicked() {
        Logger2.info("[DIYREG-CloudConnection]", "View -> Info");
        if (SetupState.instance.variant == StatVariant.BlackBeard) {
            Logger2.info("[DIYREG-CloudConnection]", "View -> Show help update, "
                    + "Assistance, Coming soon!!!!!");
            DialogParams dialogParams = new DialogParams();
            dialogParams.title = getString(R.string.bb_assistance);
            dialogParams.message = getString(R.string.bb_assistance_soon);
            dialogParams.buttons = new DialogButton(getString(R.string.btn_close), null, null);
            MessageDialogFragment dialog = MessageDialogFragment.newInstance(dialogParams);
            dialog.setCancelable(false);
            dialog.dialogListener = new CloudConnectionDialogListener(this, dialog, 1);
            dialog.show(requireActivity().getSupportFragmentManager(), "installer_mode", true);
        }
        else
            getOfflineHelpContent(R.string.diy_offline_info_url, "35");
        return false;
    }

    /**
     * Closes the thermostat setup event as a failed, cancelled run with its duration updated,
     * before the base class handles the cancel.
     */
    @Override
    public final void onCancelButtonClicked() {
        Logger2.info("[DIYREG-CloudConnection]", "Action -> Cancel");
        ThermostatSetupTracker.getInstance().logConfigIsuScreen(UiScreenOption.CANCEL.name());
        ThermostatSetupTracker.getInstance().startConnectWifi();

        DiyThermostatEvent.getInstance().updateDuration();
        DiyThermostatEvent.getInstance().finishEvent(EventStatus.FAIL.toString(),
                EventStatus.CANCEL.toString());
        super.onCancelButtonClicked();
    }

    @Override
    public final void onPause() {
        super.onPause();
        EventBus.instance.post(new LifecycleEvent(LifecycleState.RESUMED));
    }

    /**
     * Tags the cancellation with the Wi-Fi config screen before the base class cancels setup.
     */
    @Override
    public final void onDIYCanceled() {
        CancelledDiyEvent.getInstance().submitScreenType(OnboardingScreen.WIFI_CONFIG.toString());
        super.onDIYCanceled();
    }

    /**
     * Drops the handler reference and, if a monitor is attached, removes this subscription's
     * listener from it. monitor is nulled either way, so a second call does nothing more.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        internetStatusHandler = null;
        NetworkStatusSubscription subscription = networkMonitor;
        if (subscription.monitor != null)
            subscription.monitor.listeners.remove(subscription.listener);
        subscription.monitor = null;
    }

    /**
     * Detaches the view logic first so late callbacks stop reaching this fragment. quitSafely then
     * lets messages that are already due run before the background looper ends.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (viewLogicExists)
            detachViewLogic();
        if (internetStatusThread != null) {
            internetStatusThread.quitSafely();
        }
        dismissDialogs();
    }

    /**
     * For HoneyBadger, only the flow's listener is cleared. For other variants, while attached,
     * the network change receiver is unregistered, both presenter timers and its socket events are
     * cancelled, and presenter.view is nulled so no later result reaches this fragment. When
     * detached, the presenter is left as it is.
     */
    public final void detachViewLogic() {
        if (SetupState.instance.variant == StatVariant.HoneyBadger)
            ((MacIdCheckFlow) mViewLogic).listener = null;
        else if (getActivity() != null && isAdded()) {
            CloudConnectionPresenter presenter = (CloudConnectionPresenter) mViewLogic;
            Logger2.debug("[DIYREG-CloudConnection]", "Remove Handlers called");
            DiySetupState.mSharedInstance.mWifiNetworkLogic.unregisterForNetworkChangeReciever();
            presenter.configDoneTimer.cancel();
            presenter.homeWifiTimer.cancel();
            presenter.cancelSocketEvents();
            FragmentActivity activity = requireActivity();
            presenter.view = null;
            presenter.context = activity;
        }
    }

    /**
     * The null check covers calls that arrive before the view has been inflated.
     */
    public final void hideProgressbar() {
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);
    }

    /**
     * Socket callbacks can arrive off the main thread, so error handling is posted to mainHandler
     * rather than run here.
     */
    @Override
    public final void onSocketConnectionFailed() {
        Logger2.error("[DIYREG-CloudConnection]", "Socket connection error");
        mainHandler.post(new ConnectionErrorTask(this, 0));
    }

    @Override
    public final void onSocketError(SocketError socketError) {
        Logger2.error("[DIYREG-CloudConnection]", "Socket error: " + socketError.name());
        mainHandler.post(new TaggedRunnable(this, 28, socketError));
    }

    /**
     * requireActivity throws if the fragment is detached when data arrives. runOnUiThread runs the
     * task at once when already on the UI thread and posts it otherwise.
     */
    @Override
    public void onSocketData(ProvisionResultCode code) {
        requireActivity().runOnUiThread(new TaggedRunnable(this, 29, code));
    }

}
