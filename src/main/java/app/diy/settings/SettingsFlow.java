/*
 * Drives the thermostat backlight settings step over the device socket. onStart registers this
 * object as the socket listener and creates the scheduler. Device responses arrive in
 * onRemoteConfiguration, onDataSendFailed and onDeviceStatus, and each outcome becomes a
 * CallbackType that sendCallback hands to the scheduler by name. onHandlerUtilitComplete parses
 * that name back and updates the ThermostatSettingsFragment held in target. Fetched values live in
 * preferences, the last connection error in connectionStatus, and reConfigDone decides whether a
 * send failure counts as a save failure or a fetch failure.
 */
package app.diy.settings;

import android.content.Context;

import renmevex.DismissListener;

import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.errors2.ConnectionFailureReason;
import app.paging.PageState;
import app.thermostat.events.BacklightEvent;
import app.thermostat.events.BacklightStatusValue;
import app.ui.progress.ProgressDialogs;

import dialog.DialogParams;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.domain.network.common.ConfigStatus;
import com.honeywell.granite.framework.diy.domain.network.common.DiySocketDeviceConfigurationMessageParser;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.utils.DelayedTaskScheduler;
import com.honeywell.granite.framework.utils.HandlerCompleteListener;

import diy.device.session.ConnectionState2;
import diy.device.session.DeviceListener;
import diy.device.session.Message2;

import socket.SocketError;

import thermostat.settings.ThermostatSettingsFragment;

import wifi.WifiStateEvent;

import logging.Logger2;

public final class SettingsFlow extends DiyStepLogic implements DeviceListener, HandlerCompleteListener {

    /**
     * Created only in onStart, and sendCallback calls it, so no callback may be sent before
     * onStart has run.
     */
    public DelayedTaskScheduler socketListener;
    /**
     * Cast to ThermostatSettingsFragment when results are handled; while it is null, every
     * callback is logged and dropped.
     */
    public SettingsListener target;
    public final String percent = "%";
    /**
     * Written by onDeviceStatus just before it sends SOCKET_ERROR, and read back when that
     * callback is handled.
     */
    public SocketError connectionStatus;
    /**
     * Created on the first get-preferences response and reused afterwards, so a field missing from
     * a later response keeps its earlier value; handed to the fragment on GET_PREFERENCES_SUCCESS.
     */
    public PageState preferences;

    public Context context;
    /**
     * Set when a set-preferences response reports result 0 and never cleared here; from then on a
     * send failure is reported as SET_PREFERENCES_FAIL instead of GET_PREFERENCES_FAIL.
     */
    public boolean reConfigDone = false;
    public boolean disconnected;

    public SettingsFlow(DiySection step) {
        super(step);
    }

    public final void sendCallback(CallbackType callbackType) {

        Logger2.log("sendCallback :" + callbackType);
        // Delay 0, with the enum name as the message; onHandlerUtilitComplete turns the name back
        // into a CallbackType.
        socketListener.schedule(0, callbackType.name());

    }

    @Override
    public final DiyStepFragment getUIFragment() {

        return new ThermostatSettingsFragment();
    }

    @Override
    public final void onDataSendFailed(SocketError error) {

        Logger2.logWithTag("d", "onDataSendFailed");

        if (reConfigDone) {

            sendCallback(CallbackType.SET_PREFERENCES_FAIL);

        } else {

            sendCallback(CallbackType.GET_PREFERENCES_FAIL);
        }

    }

    @Override
    public final void onDeviceStatus(ConnectionState2 status) {

        Logger2.logWithTag("d", "onDeviceStatus");
        // Only Disconnected is handled and other states are ignored; it stores
        // CONNECTION_NOT_ESTABLISHED_AUTH_REQUIRED, which the SOCKET_ERROR case then matches to
        // show the BLE error dialog.
        if (ConnectionState2.Disconnected == status) {
            disconnected = true;
            connectionStatus = SocketError.CONNECTION_NOT_ESTABLISHED_AUTH_REQUIRED;
            sendCallback(CallbackType.SOCKET_ERROR);
        }
    }

    @Override
    public final void onHandlerUtilitComplete(String msg) {

        if (target == null) {
            Logger2.logStep("mDiyStatConfigCallback null");
            return;
        }

        // Names produced by sendCallback parse back exactly; any other string would make valueOf
        // throw IllegalArgumentException.
        CallbackType callbackType = CallbackType.valueOf(msg);
        Logger2.log("onHandlerUtilitComplete callback :" + callbackType);

        switch (callbackType) {

            case GET_PREFERENCES_SUCCESS: {
                ThermostatSettingsFragment settingsFragment = (ThermostatSettingsFragment) target;
                Logger2.logStep("getPreferencesSuccess");
                ProgressDialogs.dismiss();
                settingsFragment.settings = preferences;
                settingsFragment.rebuildSettingsList();
                break;
            }

            case GET_PREFERENCES_FAIL: {
                ThermostatSettingsFragment settingsFragment = (ThermostatSettingsFragment) target;
                Logger2.logStep("getPreferencesFail");
                ProgressDialogs.dismiss();
                settingsFragment.showErrorDialog(settingsFragment.getString(R.string.settings_backlight_fetch_error_title),
                        settingsFragment.getString(R.string.settings_backlight_fetch_error_msg), true);
                break;
            }

            // Reports SUCCESS to BacklightEvent before dismissing progress and moving the fragment
            // on.
            case SET_PREFERENCES_SUCCESS: {
                ThermostatSettingsFragment settingsFragment = (ThermostatSettingsFragment) target;
                Logger2.logStep("setPreferencesSuccess");
                BacklightEvent.getInstance().submitWithState(BacklightStatusValue.SUCCESS.toString());
                ProgressDialogs.dismiss();
                settingsFragment.navigateToNext();
                break;
            }

            case SET_PREFERENCES_FAIL: {
                ThermostatSettingsFragment settingsFragment = (ThermostatSettingsFragment) target;
                Logger2.logStep("setPreferencesFail");
                BacklightEvent.getInstance().submitWithState(BacklightStatusValue.FAILURE.toString());
                ProgressDialogs.dismiss();
                settingsFragment.showErrorDialog(settingsFragment.getString(R.string.settings_backlight_save_error_title),
                        settingsFragment.getString(R.string.settings_backlight_save_error_msg), false);
                break;
            }

            // Unlike the other cases, this one leaves the progress dialog untouched.
            case DIY_CANCELLED:
                ((ThermostatSettingsFragment) target).onDiyCancelledConfigSuccess();
                break;

            case SOCKET_ERROR: {
                ThermostatSettingsFragment settingsFragment = (ThermostatSettingsFragment) target;
                SocketError error = connectionStatus;
                Logger2.logStep("onSocketError() - error : " + error);
                ProgressDialogs.dismiss();
                // Only the auth-required error that onDeviceStatus stores on disconnect leads to a
                // dialog; any other stored error just dismisses progress.
                if (SocketError.CONNECTION_NOT_ESTABLISHED_AUTH_REQUIRED == error) {
                    DiySetupState.mSharedInstance.mDiyJasperErrorType = ConnectionFailureReason.SocketConnectionFailed;
                    Logger2.logStep("onBleDisconnect");
                    // The dialog needs the fragment's activity for its fragment manager, so it is
                    // shown only while the fragment is attached.
                    if (settingsFragment.getActivity() != null && settingsFragment.isAdded()) {
                        // close any error dialog that is still shown before showing a new one
                        if (settingsFragment.errorDialog != null) {
                            settingsFragment.errorDialog.dismiss();
                        }
                        DialogParams dialogParams = new DialogParams();
                        dialogParams.title = settingsFragment.getString(R.string.error);
                        dialogParams.message = settingsFragment.getString(R.string.ble_connection_error_message);
                        dialogParams.buttons = new DialogButton(settingsFragment.getString(R.string.err_dialog_cancel_install), null, null);
                        settingsFragment.errorDialog = MessageDialogFragment.newInstance(dialogParams);
                        // Not cancelable, so it stays until its button is used; dismissal is
                        // reported to the DismissListener bound to the fragment.
                        settingsFragment.errorDialog.setCancelable(false);
                        settingsFragment.errorDialog.dialogListener = new DismissListener(25, settingsFragment);
                        settingsFragment.errorDialog.show(settingsFragment.getActivity().getSupportFragmentManager(), "ble_error", true);
                    }
                }
                break;
            }
        }
    }

    @Override
    public final void onMessageReceived(Message2 message2) {
    }

    @Override
    public final void onRemoteConfiguration(DiySocketDeviceConfigurationMessageParser.RemoteConfiguration remoteConfiguration) {

        Logger2.log("onRemoteConfiguration");

        // A null configuration is logged and ignored, and no callback is sent.
        if (null == remoteConfiguration) {
            Logger2.log("null data");
            return;
        }

        // Each branch reads only the first entry of getCfg().
        if (remoteConfiguration.isResponseInstanceOf(DiySocketDeviceConfigurationMessageParser.ResponseCmdSetPreferences.class)) {

            DiySocketDeviceConfigurationMessageParser.ResponseCmdSetPreferences stGetPreferences =
                    (DiySocketDeviceConfigurationMessageParser.ResponseCmdSetPreferences) remoteConfiguration.getCfg()[0];


            int result = stGetPreferences.result;

            // A result of 0 is taken as accepted, but success is not reported yet: it waits for
            // the ResponseDiyConfigStatus handled below. Any other result fails the save at once.
            if (result == 0) {
                reConfigDone = true;
                DiySetupState.mSharedInstance.getBleCommLogic().sendDiyConfigStatusReConfigDone();

            } else {
                sendCallback(CallbackType.SET_PREFERENCES_FAIL);
            }

        } else if (remoteConfiguration.isResponseInstanceOf(DiySocketDeviceConfigurationMessageParser.ResponseCmdGetPreferences.class)) {

            DiySocketDeviceConfigurationMessageParser.ResponseCmdGetPreferences stGetPreferences =
                    (DiySocketDeviceConfigurationMessageParser.ResponseCmdGetPreferences) remoteConfiguration.getCfg()[0];

            if (preferences == null) {
                preferences = new PageState();
            }

            // Each value is copied only when present: inactiveBL gives startIndex and the entries
            // from its range, inactiveNightBL gives endIndex, bLStartTime gives total, and
            // bLEndTime gives pageSize.
            if (stGetPreferences.inactiveBL != null) {
                preferences.startIndex = stGetPreferences.inactiveBL.getCurrentValue();

                preferences.entries = stGetPreferences.inactiveBL.getRange().toPossible();

            }
            if (stGetPreferences.inactiveNightBL != null) {
                preferences.endIndex = stGetPreferences.inactiveNightBL.getCurrentValue();
            }

            //start time for back light display
            if (stGetPreferences.bLStartTime != null) {
                preferences.total = stGetPreferences.bLStartTime.getCurrentValue();
                stGetPreferences.bLStartTime.getRange().toPossible();
            }

            //end time for back light display
            if (stGetPreferences.bLEndTime != null) {
                preferences.pageSize = stGetPreferences.bLEndTime.getCurrentValue();
            }

            // Sent even when none of the four values was present.
            sendCallback(CallbackType.GET_PREFERENCES_SUCCESS);

        } else if (remoteConfiguration.isResponseInstanceOf(DiySocketDeviceConfigurationMessageParser.ResponseDiyConfigStatus.class)) {

            DiySocketDeviceConfigurationMessageParser.ResponseDiyConfigStatus configStatus =
                    (DiySocketDeviceConfigurationMessageParser.ResponseDiyConfigStatus) remoteConfiguration.getCfg()[0];

            ConfigStatus configStatus1 = new ConfigStatus(configStatus.getModule());


            // The status is built from the module value; a finished re-configuration reports the
            // save as succeeded, and anything else is treated as a cancelled step.
            if (configStatus1.isReConfigDone()) {
                sendCallback(CallbackType.SET_PREFERENCES_SUCCESS);
            } else {
                sendCallback(CallbackType.DIY_CANCELLED);

            }

        } else if (remoteConfiguration.isResponseInstanceOf(DiySocketDeviceConfigurationMessageParser.ResponseCmd.class)) {
            // Reached only when none of the three types above matched, and treated as a failed
            // fetch even while a save is pending.
            sendCallback(CallbackType.GET_PREFERENCES_FAIL);
        }
    }

    @Override
    public final void onStart() {

        super.onStart();
        // Registration comes first, then the scheduler is created; sendCallback depends on that
        // scheduler.
        DiySetupState.mSharedInstance.getBleCommLogic().setDiySocketCommunicationListener(this);
        socketListener = new DelayedTaskScheduler(this);
    }

    @Override
    public final void onNetworkChange(WifiStateEvent event) {

    }
}
