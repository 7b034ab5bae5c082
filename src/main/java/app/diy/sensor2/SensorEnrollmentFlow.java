/*
 * Sensor-enrollment step logic. It listens to BLE device events and remote configuration status
 * and turns the relevant ones into DiyFlowEvent values. Each event is passed through a
 * DelayedTaskScheduler, which calls onHandlerUtilitComplete with the event name as its tag. That
 * method then acts on the AddSensorFragment held in fragment: it shows a disconnect error dialog,
 * finishes a cancelled configuration, moves on after a skipped sensor, or removes the progress
 * dialog after a failed send. onStart must run before any event arrives, because it creates the
 * scheduler.
 */
package app.diy.sensor2;

import androidx.fragment.app.DialogFragment;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.domain.network.ble.BleCommunicationLogic;
import com.honeywell.granite.framework.diy.domain.network.common.ConfigStatus;
import com.honeywell.granite.framework.diy.domain.network.common.DiySocketDeviceConfigurationMessageParser;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.utils.DelayedTaskScheduler;
import com.honeywell.granite.framework.utils.HandlerCompleteListener;

import renmevex.DismissListener;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import enrollment.SensorEnrollmentLogic;
import app.ui.progress.ProgressDialogs;
import app.welsalin.AddSensorFragment;
import app.setup.analytics.SensorEnrollmentAnalytics;
import app.setup.analytics.SensorEnrollmentResult;
import dialog.DialogParams;
import diy.device.session.ConnectionState2;
import diy.device.session.DeviceListener;
import diy.device.session.Message2;
import socket.SocketError;
import wifi.WifiStateEvent;
import logging.Logger2;

public final class SensorEnrollmentFlow extends DiyStepLogic
        implements HandlerCompleteListener, DeviceListener {

    public final BleCommunicationLogic bleCommLogic;
    /**
     * Only onDeviceStatus assigns this, setting it to true on a BLE disconnect.
     */
    public boolean disconnected;
    public SensorEnrollmentCallbacks fragment;
    /**
     * Created in onStart. Calling sendCallback before that throws NullPointerException.
     */
    public DelayedTaskScheduler callbackHandler;

    public SensorEnrollmentFlow(DiySection section) {
        super(section);
        // The BLE logic is captured once at construction. RoomAssociationFlowBase fetches it in
        // onStart instead.
        bleCommLogic = DiySetupState.mSharedInstance.getBleCommLogic();
    }

    @Override
    public final DiyStepFragment getUIFragment() {
        return new AddSensorFragment();
    }

    @Override
    public final void onDataSendFailed(SocketError socketError) {
        // Only UNKNOW_FAILURE_TYPE errors are reported. Every other socket error is ignored.
        if (SocketError.UNKNOW_FAILURE_TYPE == socketError) {
            sendCallback(DiyFlowEvent.DIY_DATA_SEND_FAIL);
        }
    }

    @Override
    public final void onStart() {
        Logger2.logDebug("onStart");
        // Both the listener registration and the scheduler are in place before super.onStart runs.
        bleCommLogic.setDiySocketCommunicationListener(this);
        callbackHandler = new DelayedTaskScheduler(this);
        super.onStart();
    }

    @Override
    public final void onDeviceStatus(ConnectionState2 status) {
        if (ConnectionState2.Disconnected == status) {
            disconnected = true;
            sendCallback(DiyFlowEvent.BLE_DISCONNECT);
        }
    }

    @Override
    public final void onHandlerUtilitComplete(String tag) {
        // Events that arrive while no fragment is set are logged and dropped.
        if (fragment == null) {
            Logger2.logInfo("onHandlerUtilitComplete callback null");
            return;
        }
        // Turns the tag written by sendCallback back into the enum. Any other tag throws
        // IllegalArgumentException.
        DiyFlowEvent event = DiyFlowEvent.valueOf(tag);
        Logger2.logInfo("onHandlerUtilitComplete callback : " + event);
        switch (event) {
            case BLE_DISCONNECT: {
                // Every branch below casts fragment to AddSensorFragment, so a fragment of another
                // type throws ClassCastException.
                AddSensorFragment addSensorFragment = (AddSensorFragment) fragment;
                Logger2.logStep("[DIYREG-SensorEnrollment]", "Callback -> onBleDisconnect");
                ProgressDialogs.dismiss();
                Logger2.logStep("[DIYREG-SensorEnrollment]", "Action -> onDisconnectAlert");
                if (addSensorFragment.getActivity() != null && addSensorFragment.isAdded()) {
                    ProgressDialogs.dismiss();
                    // Any dialog the fragment already shows is dismissed before it is replaced, so
                    // only the BLE error dialog stays on screen.
                    DialogFragment dialog = addSensorFragment.dialogController;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    DialogParams dialogParams = new DialogParams();
                    dialogParams.title = addSensorFragment.getString(R.string.error);
                    dialogParams.message = addSensorFragment.getString(R.string.ble_connection_error_message);
                    dialogParams.buttons = new DialogButton(addSensorFragment.getString(R.string.err_dialog_cancel_install), null, null);
                    addSensorFragment.dialogController = MessageDialogFragment.newInstance(dialogParams);
                    addSensorFragment.dialogController.setCancelable(false);
                    addSensorFragment.dialogController.dialogListener = new DismissListener(22, addSensorFragment);
                    addSensorFragment.dialogController.show(addSensorFragment.getActivity().getSupportFragmentManager(), "ble_error", true);
                }
                break;
            }
            case DIY_CANCELLED_CONFIG:
                ((AddSensorFragment) fragment).finishCancelledConfig();
                break;
            case SENSOR_SKIP_CONFIG: {
                DiyStepFragment stepFragment = (AddSensorFragment) fragment;
                Logger2.logStep("[DIYREG-SensorEnrollment]", "Callback -> onSensorSkipConfigSuccess");
                ProgressDialogs.dismiss();
                ((SensorEnrollmentLogic) stepFragment.mViewLogic.getDiyFlowModel().mDiyParentFlowLogic).sensorSearched = true;
                // The SKIPPED status is set before recordCompletion, so the completion is recorded
                // with that status.
                SensorEnrollmentAnalytics.getInstance().setEnrollmentStatus(SensorEnrollmentResult.SKIPPED.name());
                SensorEnrollmentAnalytics.getInstance().recordCompletion();
                Logger2.logStep("[DIYREG-SensorEnrollment]", "Action -> Auto Next");
                stepFragment.navigateToNext();
                break;
            }
            case DIY_DATA_SEND_FAIL:
                Logger2.logStep("[DIYREG-SensorEnrollment]", "Callback -> onDataSendFail");
                ProgressDialogs.dismiss();
                break;
        }
    }

    @Override
    public final void onMessageReceived(Message2 message) {
    }

    @Override
    public final void onNetworkChange(WifiStateEvent wifiStateEvent) {
    }

    @Override
    public final void onRemoteConfiguration(DiySocketDeviceConfigurationMessageParser.RemoteConfiguration cmd) {
        Logger2.logDebug("onRemoteConfiguration");
        if (cmd == null) {
            Logger2.logDebug("null data");
            return;
        }
        if (cmd.isResponseInstanceOf(DiySocketDeviceConfigurationMessageParser.ResponseDiyConfigStatus.class)) {
            DiySocketDeviceConfigurationMessageParser.ResponseDiyConfigStatus status =
                    (DiySocketDeviceConfigurationMessageParser.ResponseDiyConfigStatus)cmd.getCfg()[0];
            ConfigStatus configStatus = new ConfigStatus(status.getModule());
            // If a status reports both skip and cancel, the skip wins and only SENSOR_SKIP_CONFIG
            // is sent.
            if (configStatus.isSensorSkip()) {
                sendCallback(DiyFlowEvent.SENSOR_SKIP_CONFIG);
            } else if(configStatus.isDiyCanceled()) {
                sendCallback(DiyFlowEvent.DIY_CANCELLED_CONFIG);
            }
        }
    }

    public final void sendCallback(DiyFlowEvent event) {
        Logger2.logInfo("sendCallback : " + event);
        // The event goes through the scheduler with zero delay. Its name is the tag that
        // onHandlerUtilitComplete turns back into the enum.
        callbackHandler.schedule(0, event.name());
    }

}
