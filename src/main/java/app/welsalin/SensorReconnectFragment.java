/*
 * Drives the sensor BLE reconnect screen. inflateUI marks the device disconnected, wires the
 * SensorReconnectController back to this fragment and starts pairing. Disconnect, pairing-failure
 * and timeout callbacks record a BLE error and restart pairing, while a successful pairing
 * configures the shared BLE communication logic and posts a delayed task. PIN events are posted to
 * the UI thread as SensorReconnectRunnable codes, which either cancel or open the Mode Tap dialog.
 * That dialog's result returns through onActivityResult, where Start retries the PIN request and
 * Cancel ends the flow.
 */
package app.welsalin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.domain.network.ble.BleErrorType;
import com.honeywell.granite.framework.diy.domain.network.ble.BleStatus2;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.model.HeaderProperties;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

import app.diy.flow2.BlePairingFragment;
import app.diy.flow7.DiyJasperViewLogic;
import app.diy.sensor2.SensorReconnectCallbacks;
import app.diy.sensor2.SensorReconnectController;
import app.livefeed.LiveFeedTask;
import app.diy.setup4.BleCharacteristic;
import app.diy.setup4.SetupState;
import logging.Logger2;
import app.listeners.RoomActionListener;

/**
 * Serves as its own pairing listener and PIN callback. The controller is pointed back at this
 * fragment in inflateUI and again in onPaired.
 */
public class SensorReconnectFragment extends BlePairingFragment
        implements SensorReconnectCallbacks, RoomActionListener {

    public static final int MODE_NONE = 0;

    /**
     * The cancel button is shown only in the post-DIY add-sensor flow.
     *
     * @return On/Off of the cancel button on diy screen
     */
    @Override
    public final boolean getCancelButtonVisibility() {

        return DiySetupState.mSharedInstance.isPostDiyAddSensor();
    }

    @Override
    public final boolean canMoveBackwards() {

        // Combined with onBackPressed returning true, the framework gets no backward move from
        // this step.
        return false;
    }

    @Override
    public final void inflateUI(LayoutInflater inflater, ViewGroup container) {

        mBLEPairedView = inflater.inflate(R.layout.diy_storm_sensor_ble_reconnect, container, false);

        BaseActivity baseActivity = (BaseActivity) requireActivity();
        baseActivity.setActionBarTitle(getString(R.string.sensor_reconnect_title));

        Logger2.logEvent("[DIYREG-SensorEnrollment]", "Screen -> Sensor Reconnect Pairing");

        // The shared device state is reset before pairing, so the reconnect always begins from
        // DisConnected whatever earlier steps left behind.
        SetupState.instance.deviceState = BleStatus2.DisConnected;

        setHeaderProperties(new HeaderProperties(0, 0, false));

        // This field must be set before startBlePairing and before any error callback, because
        // those callbacks call setBleError on it.
        mDiyBlePairingViewLogic = (SensorReconnectController) mViewLogic;

        ((SensorReconnectController) mViewLogic).setPairingListener(this);
        ((SensorReconnectController) mViewLogic).pinCallback = this;

        // Pairing starts only after setPairingListener and pinCallback are assigned, so controller
        // callbacks find this fragment in place.
        startBlePairing();
        updateActivityUI();
    }

    /**
     * @see SensorReconnectCallbacks#onRefresh()
     */
    @Override
    public final void onRefresh() {

        // @formatter:off
        // PIN generation failed, handled on the UI thread
        final Activity  activity           = getActivity();
        // Code 3 falls into SensorReconnectRunnable's default branch, the PIN-generation-failed
        // path.
        final Runnable  onRefreshRunnable  = new SensorReconnectRunnable(this, 3);
        // @formatter:on

        if (activity != null) {
            // When the fragment has no activity, getActivity() is null and the event is dropped.
            activity.runOnUiThread(onRefreshRunnable);
        }
    }

    /**
     * Receives the Mode Tap dialog result and either retries the PIN request or cancels the flow
     *
     * @param requestCode - the request code
     * @param resultCode  - the result code
     * @param data        - the intent input
     * @see androidx.fragment.app.Fragment#onActivityResult(int, int, Intent)
     */
    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

        // @formatter:off
        final int dialogResult = Activity.RESULT_OK;
        // @formatter:on

        if (resultCode != dialogResult) {
            // Any result other than RESULT_OK leaves the flow where it is.
            return;
        }

        // @formatter:off
        final int   dialog = 1;
        // @formatter:on

        // request code of the Mode Tap dialog
        if (requestCode == dialog) {

            // @formatter:off
            final Bundle extras = data.getExtras();
            // bundle of mode tap string
            final Bundle   modeTapBundle = extras.getBundle("BUNDLE_MODE_TAP");
            // Request code 1 is the one SensorReconnectRunnable passes to setTargetFragment. Here
            // data must be non-null and carry a BUNDLE_MODE_TAP bundle holding this key.
            final String modeTapStrKey = "ModeActionKey";
            // @formatter:on

            final String modeTapStr = modeTapBundle.getString(modeTapStrKey);

            // @formatter:off
            final String  isModeTapStrStart = "Start";
            // equalsIgnoreCase returns false for a null argument, so a missing value matches
            // neither Start nor Cancel and nothing happens.
            final boolean isStart          = isModeTapStrStart.equalsIgnoreCase(modeTapStr);
            // @formatter:on

            if (isStart) {

                Logger2.logEvent("[DIYREG-PIN-AUTH]", "Mode Tap Dialog Action -> Retry");

                // The flag is set before the resend, so a second closed, invalid or failed PIN
                // event cancels DIY instead of opening Mode Tap again, which allows one retry.
                DiySetupState.mSharedInstance.mRetryPinRequest = true;

                final DiyJasperViewLogic viewLogic = (DiyJasperViewLogic) mViewLogic;

                Logger2.logEvent("[DIYREG-PIN-AUTH]", "Wire Sensing : Send Pin Request");

                // The cast above requires mViewLogic to be a DiyJasperViewLogic as well as the
                // SensorReconnectController used in inflateUI.
                viewLogic.communicationLogic.sendPinRequest();

            } else {
                // @formatter:off
                final String  modeTapStrCancel = "Cancel";
                final boolean isCancel        = modeTapStrCancel.equalsIgnoreCase(modeTapStr);
                // @formatter:on

                if (isCancel) {

                    Logger2.logEvent("[DIYREG-PIN-AUTH]", "Mode Tap Dialog Action -> Cancel");

                    onDIYCanceled();
                }
            }
        }
    }

    /**
     * @see SensorReconnectCallbacks#onCancel()
     */
    @Override
    public final void onCancel() {

        // @formatter:off
        // PIN reported invalid, handled on the UI thread
        final Activity activity = getActivity();
        // @formatter:on

        if (activity != null) {
            // Code 2 selects the PIN-invalid branch.
            final Runnable sensorReconnect = new SensorReconnectRunnable(this, 2);
            activity.runOnUiThread(sensorReconnect);
        }
    }

    /**
     * @see SensorReconnectCallbacks#onNext()
     */
    @Override
    public final void onNext() {

        // @formatter:off
        // PIN connection closed, handled on the UI thread
        final Activity activity         = getActivity();
        // Code 0 selects the connection-closed branch, which follows the same cancel-or-Mode-Tap
        // rule as the other PIN cases.
        final Runnable connectionClosed = new SensorReconnectRunnable(this, 0);
        // @formatter:on

        if (activity != null) {
            activity.runOnUiThread(connectionClosed);
        }
    }

    @Override
    public final boolean onBackPressed() {

        // Consumes the back key without acting on it.
        return true;
    }

    @Override
    public final void onDisconnected() {

        Logger2.logError("[DIYREG-SensorEnrollment]", "Callback -> onDisconnected");
        // Each failure callback records its error type on the controller and then restarts pairing
        // at once. None of them counts attempts.
        mDiyBlePairingViewLogic.setBleError(BleErrorType.Disconnected);

        startBlePairing();
    }

    /**
     * on bluetooth paired
     */
    @Override
    public final void onPaired() {

        Logger2.logEvent("[DIYREG-SensorEnrollment]", "Callback -> onPaired");

        // @formatter:off
        final SensorReconnectController viewLogic = (SensorReconnectController) mViewLogic;
        // The controller gets this view reference only after pairing succeeds.
        viewLogic.view = this;

        final DiySetupState mSharedInstance = DiySetupState.mSharedInstance;

        // Read and write characteristics, network logic and device are set on the shared BLE logic
        // before notifications are registered and the controller becomes the socket listener.
        mSharedInstance.getBleCommLogic().setWriteUUID(BleCharacteristic.WRITE_CMD.getUUID());
        mSharedInstance.getBleCommLogic().setReadUUID(BleCharacteristic.READ_CMD.getUUID());
        mSharedInstance.getBleCommLogic().setBleNetworkLogic(SetupState.instance.getNetworkLogic());
        mSharedInstance.getBleCommLogic().setBleDevice(SetupState.instance.connectionState);
        mSharedInstance.getBleCommLogic().setBandDataRequired(true);
        mSharedInstance.getBleCommLogic().setSystemCheckRequired(true);
        mSharedInstance.getBleCommLogic().registerBleNotification();
        mSharedInstance.getBleCommLogic().setDiySocketCommunicationListener(viewLogic);
        // @formatter:on

        Logger2.logInfo("startSocketCommunication(); Initiated");

        // @formatter:off
        final long         sendPinDelay = 2000;
        // The task is posted to the main looper instead of run directly, so it fires 2000 ms after
        // onPaired has finished the setup above.
        final Handler      handler       = new Handler(Looper.getMainLooper());
        final LiveFeedTask pinRequestTask = new LiveFeedTask(2);
        // @formatter:on

        handler.postDelayed(pinRequestTask, sendPinDelay);
    }

    @Override
    public final void onPairingFailed() {

        Logger2.logError("[DIYREG-SensorEnrollment]", "Callback -> onPairingFailed");

        // Same record-then-restart pattern as onDisconnected, with PairingFailed as the error.
        mDiyBlePairingViewLogic.setBleError(BleErrorType.PairingFailed);

        startBlePairing();
    }

    @Override
    public final void onTimedOut() {

        Logger2.logError("[DIYREG-SensorEnrollment]", "Callback -> onTimedOut");
        // A timeout is recorded as BleErrorType.CyveToTimeOut before pairing restarts.
        mDiyBlePairingViewLogic.setBleError(BleErrorType.CyveToTimeOut);
        startBlePairing();
    }
}
