/*
 * Runs PIN authentication for a setup step. sendPinData sends the PIN and arms a timeout, and
 * PinAuthSocketListener reacts to the device's replies. A valid PIN leads to a device-info
 * request, then an optional radio-module status request, then the session check, which either
 * cancels the timer or reports VALID_PIN. Every outcome goes through sendCallback, which schedules
 * the enum name on mCallbackHandler; handleCallbackStatus later parses that name and calls the
 * matching PinListener method. onStart must run before replies arrive so the shared communication
 * logic routes socket events to this step's listener.
 */
package com.honeywell.granite.framework.diy.common.connect_to_device.domain;

import app.setup3.PinListener;
import com.honeywell.granite.framework.diy.common.connect_to_device.presentation.PinFragment;
import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.domain.network.common.CommonCommunicationLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.utils.DelayedTaskScheduler;
import com.honeywell.granite.framework.utils.HandlerCompleteListener;
import diy.device.session.DeviceListener;
import logging.DiyLog;

public class CommonPinViewLogic extends DiyStepLogic {
    protected CommonCommunicationLogic mCommunicationLogic;
    protected final DeviceListener mSocketCommListener;
    /**
     * The PIN last passed to sendPinData; the socket listener copies it into DiySetupState once
     * the device reports it valid.
     */
    protected String mPin;
    /**
     * Tag used both to schedule and to cancel the timeout, so removeTimer cancels only the task
     * that sendPinData armed.
     */
    private static final String HANDLER_TAG = "ConnectionHandler";
    protected DelayedTaskScheduler mHandler;
    private PinListener mDiyPinCallback;
    /**
     * Delivers outcome names to handleCallbackStatus; setHandler can replace it.
     */
    private DelayedTaskScheduler mCallbackHandler;
    private static final String TAG = "DiyCommonPinViewLogic";
    private final HandlerCompleteListener mTimeoutCallback;
    private final HandlerCompleteListener mHandlerCallback;


    public CommonPinViewLogic(DiySection section) {
        super(section);
        mSocketCommListener = new PinAuthSocketListener(this);
        mCommunicationLogic = DiySetupState.mSharedInstance.getCommunicationLogic();
        // One completion callback per scheduler, built with different indices, so timeout firings
        // and status deliveries stay separate.
        mTimeoutCallback = new HandlerCompletionCallback(this, 0);
        mHandlerCallback = new HandlerCompletionCallback(this, 1);
        mHandler = new DelayedTaskScheduler(mTimeoutCallback);
        mCallbackHandler = new DelayedTaskScheduler(mHandlerCallback);
    }


    /**
     * Static entry point that forwards to abortOnTimeout; abortOnTimeout ignores the tag.
     */
    public static void onTimeout(CommonPinViewLogic diyLyricPinViewLogic, String tag) {
        diyLyricPinViewLogic.abortOnTimeout(tag);
    }

    /**
     * Reached after device info or an SSID payload. When initIriSession returns true, it only
     * cancels the timeout and sends no outcome. Otherwise it reports VALID_PIN.
     */
    final void checkForIriSession() {
        if (initIriSession()) {
            removeTimer();

        } else {
            sendCallback(CallbackType.VALID_PIN);
        }
    }

    /**
     * Returns false in this class, so checkForIriSession reports VALID_PIN unless a subclass
     * overrides this.
     */
    public boolean initIriSession() {
        return false;
    }

    /**
     * With the default false from checkGetRadioModuleStatusRequest, this goes straight to
     * checkForIriSession.
     */
    final void checkForRadioModuleStatus() {
        if (checkGetRadioModuleStatusRequest()) {
            getRadioModuleStatusRequest();
        } else {
            checkForIriSession();
        }
    }

    public static void onHandlerCallback(CommonPinViewLogic diyLyricPinViewLogic, String tag) {
        diyLyricPinViewLogic.handleCallbackStatus(tag);
    }

    final void getDeviceInfo() {
        mCommunicationLogic.requestJasperDeviceInfo();
    }

    public boolean checkGetRadioModuleStatusRequest() {
        return false;
    }

    private void getRadioModuleStatusRequest() {
        mCommunicationLogic.sendRadioModuleStatusRequest();
    }

    private void abortOnTimeout(String tag) {
        DiyLog.error("[DIYREG-PIN-AUTH]", "Socket connection timeout, PIN auth aborted!");
        sendCallback(CallbackType.PIN_VALIDITY_CONNECTION_CLOSED);
    }

    /**
     * If no listener is set, the status is dropped. The tag must be an exact CallbackType name,
     * because valueOf throws for any other string.
     */
    private void handleCallbackStatus(String tag) {
        if (mDiyPinCallback == null)
            return;
        final CallbackType type = CallbackType.valueOf(tag);
        DiyLog.info("[DIYREG-PIN-AUTH]", "HandlerCallback -> send status: " + type.name());
        switch (type) {
            case VALID_PIN:
                mDiyPinCallback.onValidPin();
                break;
            case INVALID_PIN:
                mDiyPinCallback.onInvalidPin();
                break;
            case PIN_VALIDITY_CONNECTION_CLOSED:
                mDiyPinCallback.onPinValidityConnectionClosed();
                break;
            case SOCKET_CONNECTION_FAILED:
                mDiyPinCallback.onSocketConnectionFailed();
                break;
            case SOCKET_ERROR:
                mDiyPinCallback.onSocketError();
                break;
            case CONFIG_INITIALIZATION_SUCCESS:
                mDiyPinCallback.onConfigInitializationSuccess();
                break;
        }
    }

    @Override
    public DiyStepFragment getUIFragment() {
        return new PinFragment();
    }

    @Override
    public void onStart() {
        DiyLog.debug(TAG, "onStart");
        // Set before super.onStart so socket replies reach this step's listener.
        mCommunicationLogic.setDiySocketCommunicationListener(mSocketCommListener);
        super.onStart();
    }

    public void removeTimer() {
        mHandler.cancel(HANDLER_TAG);
    }


    public void sendCallback(CallbackType callBackType) {
        DiyLog.debug(TAG, "sendCallback " + callBackType.name());
        // The enum name is the tag, and handleCallbackStatus turns it back into a CallbackType
        // with valueOf.
        mCallbackHandler.schedule(0, callBackType.name());
    }


    public void sendPinData(String mPin) {
        // Only the length is logged, never the PIN itself.
        DiyLog.info("[DIYREG-PIN-AUTH]", "Send PIN, length:" + mPin.length());
        this.mPin = mPin;
        mCommunicationLogic.sendAuthData(mPin);
        // Armed after the send. A reply, a send failure or a device status seen by
        // PinAuthSocketListener cancels it through removeTimer.
        mHandler.schedule(10000, HANDLER_TAG);
    }


    /**
     * Replaces both schedulers; removeTimer, sendPinData and sendCallback use whatever is set
     * here.
     */
    public void setHandler(DelayedTaskScheduler mHandler, DelayedTaskScheduler mCallbackHandler) {
        this.mHandler = mHandler;
        this.mCallbackHandler = mCallbackHandler;
    }

    public void setPinCallback(PinListener mDiyPinCallback) {
        this.mDiyPinCallback = mDiyPinCallback;
    }
}
