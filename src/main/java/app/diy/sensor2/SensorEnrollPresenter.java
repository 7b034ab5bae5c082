/*
 * Runs the sensor enrollment step shown on SensorAddedFragment, turning BLE socket events into
 * screen actions. onStart registers the presenter as the shared BLE logic's socket listener and
 * creates a DelayedTaskScheduler with the presenter as its completion listener. Device callbacks
 * map each event to a SensorConfigResult and pass it to sendResult, which schedules the constant's
 * name. onHandlerUtilitComplete parses that name back and, when a view is attached, dismisses
 * progress. It then advances or finishes, shows a disconnect dialog, or shows an error toast.
 */
package app.diy.sensor2;

import renmevex.DismissListener;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.domain.network.ble.BleCommunicationLogic;
import com.honeywell.granite.framework.diy.domain.network.common.ConfigStatus;
import com.honeywell.granite.framework.diy.domain.network.common.DiySocketDeviceConfigurationMessageParser;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import com.honeywell.granite.framework.utils.DelayedTaskScheduler;
import com.honeywell.granite.framework.utils.HandlerCompleteListener;
import diy.device.session.ConnectionState2;
import diy.device.session.DeviceListener;
import diy.device.session.Message2;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import enrollment.SensorEnrollmentLogic;
import logging.Logger2;
import dialog.DialogParams;
import app.ui.progress.ProgressDialogs;
import app.welsalin.SensorAddedFragment;
import socket.SocketError;
import toast.ToastHolder;
import wifi.WifiStateEvent;

public final class SensorEnrollPresenter extends DiyStepLogic implements HandlerCompleteListener, DeviceListener {


    public SensorEnrollPresenter(final DiySection diySection) {
        super(diySection);
    }

    /**
     * Set from outside. The callback handler casts it to SensorAddedFragment, so any other
     * SensorAddedView implementation throws ClassCastException there.
     */
    public SensorAddedView view;
    /**
     * Null until onStart runs. sendResult dereferences it, so results can only be sent after the
     * step has started.
     */
    public DelayedTaskScheduler handler;
    public final BleCommunicationLogic bleCommLogic = DiySetupState.mSharedInstance.getBleCommLogic();

    @Override
    public void onHandlerUtilitComplete(final String callback) {

        /*
        * Skip when no view is attached.
        * */
        if(null==view)
            return;
        // valueOf throws IllegalArgumentException for any string that is not a constant name.
        // sendResult passes name(), so the round trip matches: SENSOR_CONFIG_DONE.name() parses
        // back to SENSOR_CONFIG_DONE.
        final SensorConfigResult sensorConfigResult = SensorConfigResult.valueOf(callback);
        Logger2.info("onHandlerUtilitComplete callback : "+ sensorConfigResult);
        switch (sensorConfigResult){

            case SENSOR_CONFIG_DONE:{
                final SensorAddedFragment fragment = (SensorAddedFragment) view;
                Logger2.infoTagged("[DIYREG-SensorEnrollment]", "Callback -> onSensorDiyConfigStatus");
                ProgressDialogs.dismiss();
                ((SensorEnrollmentLogic) fragment.mViewLogic.getDiyFlowModel().mDiyParentFlowLogic).restartEnrollment = false;
                // When isPostDiyAddSensor is true, the activity is finished with result code -1
                // and null data, and the break skips navigateToNext.
                if (DiySetupState.mSharedInstance.isPostDiyAddSensor()) {
                    Logger2.infoTagged("[DIYREG-SensorEnrollment]", "onSensorDiyConfigStatus:finishActivity");
                    fragment.finishActivity(-1, null);
                    break;
                }
                Logger2.infoTagged("[DIYREG-SensorEnrollment]", "onSensorDiyConfigStatus : Auto Next");
                fragment.navigateToNext();
            }
            break;
            case SENSOR_CONFIG_DISCONNECTED:{
                final SensorAddedFragment fragment = (SensorAddedFragment) view;
                Logger2.infoTagged("[DIYREG-SensorEnrollment]", "Callback -> onBleDisconnect");
                ProgressDialogs.dismiss();
                Logger2.infoTagged("[DIYREG-SensorEnrollment]", "View -> onDisconnectAlert");
                // The dialog is shown only while the fragment is attached to an activity.
                // Otherwise the disconnect ends with just the progress dialog dismissed.
                if (fragment.getActivity() != null && fragment.isAdded()) {
                    ProgressDialogs.dismiss();
                    final MessageDialogFragment previousDialog = fragment.flowHelper;
                    // Any earlier error dialog is dealt with before flowHelper is replaced, so
                    // the field always refers to the newest dialog.
                    if (previousDialog != null) {
                        previousDialog.dismiss();
                    }
                    final DialogParams params = new DialogParams();
                    params.title = fragment.getString(R.string.error);
                    params.message = fragment.getString(R.string.ble_connection_error_message);
                    params.buttons = new DialogButton(fragment.getString(R.string.err_dialog_cancel_install), null, null);
                    (fragment.flowHelper = MessageDialogFragment.newInstance(params)).setCancelable(false);
                    final MessageDialogFragment dialog = fragment.flowHelper;
                    dialog.dialogListener = new DismissListener(23, fragment);
                    dialog.show(fragment.requireActivity().getSupportFragmentManager(), "ble_error", true);
                }
            }
            break;
            case SENSOR_CONFIG_FAIL: {
                final SensorAddedFragment fragment = (SensorAddedFragment) view;
                Logger2.infoTagged("[DIYREG-SensorEnrollment]", "Callback -> onConfigError");
                ProgressDialogs.dismiss();
                final ToastHolder toastHolder = ToastUtils.holder;
                // Both failure results end the same way: progress is hidden, a generic error toast
                // appears, and the step stays where it is.
                ToastUtils.showToast(fragment.getString(R.string.error_something_went_wrong));
            }
            break;
            case SENSOR_CONFIG_COMMAND_FAIL:{
                final SensorAddedFragment fragment = (SensorAddedFragment) view;
                Logger2.infoTagged("[DIYREG-SensorEnrollment]", "Callback -> onDataSendFail");
                ProgressDialogs.dismiss();
                final ToastHolder toastHolder = ToastUtils.holder;
                ToastUtils.showToast(fragment.getString(R.string.error_something_went_wrong));
            }
            break;

        }
    }

    public void sendResult(final SensorConfigResult sensorConfigResult){

        Logger2.debug("sendCallback :" + sensorConfigResult);
        // Results are not handled inline. The name is scheduled with a delay of 0 on the scheduler
        // built in onStart, which has this presenter as its completion listener.
        handler.schedule(0, sensorConfigResult.name());

    }

    @Override
    public DiyStepFragment getUIFragment() {
        return new SensorAddedFragment();
    }


    @Override
    public void onStart() {
        Logger2.debug("onStart");
        bleCommLogic.setDiySocketCommunicationListener( this);
        // A new scheduler is created on every start, replacing any scheduler from an earlier
        // start.
        handler = new DelayedTaskScheduler(this);
        super.onStart();
    }

    @Override
    public void onMessageReceived(final Message2 dsm) {


    }

    @Override
    public void onRemoteConfiguration(final DiySocketDeviceConfigurationMessageParser.RemoteConfiguration configuration) {

        Logger2.debug("onRemoteConfiguration");
        if(null==configuration){
            Logger2.debug("null data");
            return;
        }

        // Only a DIY config status response is acted on, and only the first entry of getCfg().
        // Other responses, and statuses matching none of the checks below, send no result.
        if (configuration.isResponseInstanceOf(DiySocketDeviceConfigurationMessageParser.ResponseDiyConfigStatus.class)) {
            final DiySocketDeviceConfigurationMessageParser.ResponseDiyConfigStatus responseDiyConfigStatus = (DiySocketDeviceConfigurationMessageParser.ResponseDiyConfigStatus) configuration.getCfg()[0];
            final ConfigStatus status = new ConfigStatus(responseDiyConfigStatus.getModule());

            // Sensor config done, DIY canceled and reconfig done all count as success, so a cancel
            // reported by the device also moves the flow on as SENSOR_CONFIG_DONE.
            if (status.isSensorConfigDone() || status.isDiyCanceled() || status.isReConfigDone()) {
                sendResult(SensorConfigResult.SENSOR_CONFIG_DONE);
            }
        }
    }

    @Override
    public void onNetworkChange(final WifiStateEvent event) {

    }

    @Override
    public void onDeviceStatus(final ConnectionState2 status) {
        // Only Disconnected is reported; other connection states are ignored.
        if(status==ConnectionState2.Disconnected){
            sendResult(SensorConfigResult.SENSOR_CONFIG_DISCONNECTED);
        }
    }

    @Override
    public void onDataSendFailed(final SocketError error) {
        Logger2.debug("onDataSendFailed");
        // Every send failure is reported the same way, whatever SocketError arrived.
        sendResult(SensorConfigResult.SENSOR_CONFIG_COMMAND_FAIL);
    }
}
