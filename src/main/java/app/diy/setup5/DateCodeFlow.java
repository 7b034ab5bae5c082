/*
 * Reads the device's date code over the setup communication channel and drives the
 * DateCodeFragment from the result. onStart registers this object as the shared socket listener
 * and builds the scheduler. onRemoteConfiguration and onDeviceStatus turn device responses and
 * disconnects into DateCodeEvent values, leaving their data in dateCode or connectionError.
 * sendCallback hands each event's string to the scheduler, built with this object as its
 * HandlerCompleteListener, and onHandlerUtilitComplete parses that string back and updates the
 * fragment. onStart must run before any event is sent, because the scheduler does not exist until
 * then.
 */
package app.diy.setup5;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.domain.network.common.ConfigStatus;
import com.honeywell.granite.framework.diy.domain.network.common.DiySocketDeviceConfigurationMessageParser.RemoteConfiguration;
import com.honeywell.granite.framework.diy.domain.network.common.DiySocketDeviceConfigurationMessageParser.ResponseCmd;
import com.honeywell.granite.framework.diy.domain.network.common.DiySocketDeviceConfigurationMessageParser.ResponseCmdGetDeviceDateCode;
import com.honeywell.granite.framework.diy.domain.network.common.DiySocketDeviceConfigurationMessageParser.ResponseDiyConfigStatus;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.utils.DelayedTaskScheduler;
import com.honeywell.granite.framework.utils.HandlerCompleteListener;
import app.diy.storm.DateCodeFragment;
import renmevex.DismissListener;
import app.ui.progress.ProgressDialogs;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.errors2.ConnectionFailureReason;
import support.Preconditions;
import dialog.DialogParams;
import diy.device.session.ConnectionState2;
import diy.device.session.DeviceListener;
import diy.device.session.Message2;
import socket.SocketError;
import wifi.WifiStateEvent;
import logging.Logger2;

public final class DateCodeFlow extends DiyStepLogic implements HandlerCompleteListener, DeviceListener {
    /**
     * Null until onStart, so sendCallback before onStart throws NullPointerException.
     */
    public DelayedTaskScheduler messageHandler;
    /**
     * Every handled event casts this to DateCodeFragment, so whatever is assigned here must be
     * one; while it is null, events are logged and dropped.
     */
    public DateCodeCallbackListener callbackListener;
    /**
     * Starts empty and is overwritten by each date-code response just before DATE_CODE_SUCCESS is
     * scheduled, so the handler reads the latest value.
     */
    public String dateCode = "";
    /**
     * Set only on disconnect, to the auth-required error that the SOCKET_ERROR branch tests for.
     */
    public SocketError connectionError;
    /**
     * Set on disconnect; nothing in this class clears it.
     */
    public boolean disconnected;

    public DateCodeFlow(DiySection diySection) {
        super(diySection);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Routes device callbacks on the shared setup state to this step.
        DiySetupState.mSharedInstance.getBleCommLogic().setDiySocketCommunicationListener(this);
        this.messageHandler = new DelayedTaskScheduler(this);
    }

    @Override
    public final DiyStepFragment getUIFragment() {
        // Builds a new fragment on each call.
        return new DateCodeFragment();
    }

    @Override
    public final void onMessageReceived(Message2 message2) {
    }

    @Override
    public final void onDataSendFailed(SocketError socketError) {
        Logger2.info("k", "onDataSendFailed");
    }

    @Override
    public final void onDeviceStatus(ConnectionState2 connectionState) {
        Logger2.info("k", "onDeviceStatus");
        // Only a Disconnected state acts; any other state is just logged.
        if (ConnectionState2.Disconnected == connectionState) {
            this.disconnected = true;
            // Records the disconnect as auth-required, so the handler takes the BLE error dialog
            // path.
            this.connectionError = SocketError.CONNECTION_NOT_ESTABLISHED_AUTH_REQUIRED;
            sendCallback(DateCodeEvent.SOCKET_ERROR);
        }
    }

    public final void sendCallback(DateCodeEvent dateCodeEvent) {
        Logger2.debug("sendCallback :" + dateCodeEvent);
        // The receiving side uses DateCodeEvent.valueOf, so this string must equal the constant's
        // name.
        this.messageHandler.schedule(0, dateCodeEvent.toString());
    }

    @Override
    public final void onHandlerUtilitComplete(String str) {
        // A null listener drops the event after logging; the event is not retried.
        if (this.callbackListener == null) {
            Logger2.error("mCallbackListener null");
            return;
        }
        // Throws IllegalArgumentException if the string is not a DateCodeEvent constant name.
        DateCodeEvent valueOf = DateCodeEvent.valueOf(str);
        Logger2.debug("onHandlerUtilitComplete callback :" + valueOf);
        switch (valueOf) {
            case DATE_CODE_SUCCESS: {
                DateCodeFragment dateCodeFragment = (DateCodeFragment) this.callbackListener;
                String str2 = this.dateCode;
                Logger2.verbose("[DIYREG-ObreTor]", "Callback  -> onGetDateCodeSuccess");
                // Hands the received code to the fragment, then closes progress and hides the
                // keyboard over the PIN box.
                dateCodeFragment.pendingValue = str2;
                ProgressDialogs.dismiss();
                Preconditions.hideSoftKeyboard(dateCodeFragment.getActivity(), dateCodeFragment.pinEditBox);
                break;
            }
            case SOCKET_ERROR: {
                DateCodeFragment dateCodeFragment = (DateCodeFragment) this.callbackListener;
                SocketError error = this.connectionError;
                Logger2.debug("onSocketError() - error : " + error);
                Logger2.verbose("[DIYREG-ObreTor]", "Callback  -> onSocketError");
                ProgressDialogs.dismiss();
                // Only the auth-required error shows the dialog; any other error just closes the
                // progress dialog. Each disconnect sets this value, so every disconnect reaches
                // the dialog.
                if (SocketError.CONNECTION_NOT_ESTABLISHED_AUTH_REQUIRED == error) {
                    DiySetupState.mSharedInstance.mDiyJasperErrorType = ConnectionFailureReason.SocketConnectionFailed;
                    Logger2.error("onBleDisconnect");
                    Logger2.verbose("[DIYREG-ObreTor]", "Callback  -> onBleDisconnect");
                    // The dialog needs an attached fragment with an activity; getString on a
                    // detached fragment throws IllegalStateException, so otherwise nothing is
                    // shown.
                    if (dateCodeFragment.getActivity() != null && dateCodeFragment.isAdded()) {
                        // Dismiss any dialog still showing before the BLE error dialog is shown
                        androidx.fragment.app.DialogFragment previousDialog = dateCodeFragment.errorDialog;
                        if (previousDialog != null) {
                            previousDialog.dismiss();
                        }
                        DialogParams dialogParams = new DialogParams();
                        dialogParams.title = dateCodeFragment.getString(R.string.error);
                        dialogParams.message = dateCodeFragment.getString(R.string.ble_connection_error_message);
                        dialogParams.buttons = new DialogButton(dateCodeFragment.getString(R.string.err_dialog_cancel_install), null, null);
                        (dateCodeFragment.errorDialog = MessageDialogFragment.newInstance(dialogParams)).setCancelable(false);
                        MessageDialogFragment errorDialog = dateCodeFragment.errorDialog;
                        errorDialog.dialogListener = new DismissListener(1, dateCodeFragment);
                        // Shown under the tag "ble_error" on the activity's fragment manager.
                        errorDialog.show(dateCodeFragment.getActivity().getSupportFragmentManager(), "ble_error", true);
                    }
                }
                break;
            }
            case DATE_CODE_FAIL: {
                DateCodeFragment dateCodeFragment = (DateCodeFragment) this.callbackListener;
                Logger2.verbose("[DIYREG-ObreTor]", "Callback  -> onGetDateCodeFail");
                ProgressDialogs.dismiss();
                // Shows the date-code error message through the fragment's BLE error display.
                dateCodeFragment.showBleError(dateCodeFragment.getString(R.string.date_code_error));
                break;
            }
            case DIY_CANCELLED:
                ((DateCodeFragment) this.callbackListener).clearConfigAndExit();
                break;
            default:
                break;
        }
    }

    @Override
    public final void onNetworkChange(WifiStateEvent wifiStateEvent) {
        Logger2.info("k", "onNetworkChange");
    }

    /**
     * Branch order decides the event: session responses first, then date code, then config status,
     * and ResponseCmd last, so only ResponseCmd responses not matched earlier report
     * DATE_CODE_FAIL.
     */
    @Override
    public final void onRemoteConfiguration(RemoteConfiguration remoteConfiguration) {
        Logger2.debug("onRemoteConfiguration");
        if (remoteConfiguration == null) {
            Logger2.debug("null data");
        } else if (remoteConfiguration.isSessionResponse()) {
            // A session response that is not an open response means the session ended and is
            // reported as a cancel; open responses are ignored.
            if (!remoteConfiguration.isSessionOpenResponse()) {
                sendCallback(DateCodeEvent.DIY_CANCELLED);
            }
        } else if (remoteConfiguration.isResponseInstanceOf(ResponseCmdGetDeviceDateCode.class)) {
            // Takes the first element of the response's config array as the date-code response.
            this.dateCode = ((ResponseCmdGetDeviceDateCode) remoteConfiguration.getCfg()[0]).getDateCode();
            sendCallback(DateCodeEvent.DATE_CODE_SUCCESS);
        } else if (remoteConfiguration.isResponseInstanceOf(ResponseDiyConfigStatus.class)) {
            ConfigStatus configStatus = new ConfigStatus(((ResponseDiyConfigStatus) remoteConfiguration.getCfg()[0]).getModule());
            // A cancel flag in the config status closes the configuration session here; no event
            // is scheduled from this branch.
            if (configStatus.isDiyCanceled()) {
                DiySetupState.mSharedInstance.getBleCommLogic().closeConfigurationSession();
            }
        } else if (remoteConfiguration.isResponseInstanceOf(ResponseCmd.class)) {
            sendCallback(DateCodeEvent.DATE_CODE_FAIL);
        }
    }
}
