/*
 * Step logic for PIN authentication that shows a PinAuthFragment and relays socket events to it.
 * onStart installs socketListener on the shared socket communication logic from DiySetupState
 * before the base start runs, and onComplete removes the listener before the base completion. Each
 * of the three InitListener callbacks first re-installs socketListener. Then, if a view is set and
 * its activity is not destroyed, it posts a PinScreenTask to the UI thread: code 3 on a send
 * failure, 4 on a disconnect, 5 on initial question success.
 */
package app.peltavio;

import android.os.Handler;
import android.os.Looper;

import androidx.activity.RunnableHub;

import app.setup3.InitListener;
import app.diy.flow5.PinAuthListener;
import app.diy5.DiyEventListener;
import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.domain.network.common.CommonCommunicationLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import diy.device.session.Message2;
import diy.pin.PinAuthFragment;
import diy.pin.PinScreenTask;
import logging.Logger2;

/**
 * Step logic for the PIN authentication on the device. It receives the socket
 * callbacks and forwards their results to the PIN screen.
 */
public final class PinAuthFlow extends DiyStepLogic implements InitListener {

    private final static String TAG = "[DIYREG-PIN-AUTH]"; /*!< Tag for Debugging purpose */
    public String pendingPin = null;
    /**
     * Stays null until assigned from outside, and while null the callbacks only restore the
     * listener and skip the screen update.
     */
    public PinAuthListener view = null; /*!< Holds the view for the module */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final RunnableHub timeoutTask = new RunnableHub(20, this);

    public PinAuthFlow(DiySection diySection) {
        super(diySection);
    }

    @Override
    public final DiyStepFragment getUIFragment() {
        return new PinAuthFragment();
    }

    @Override
    public final void onStart() {
        // socketListener is declared last but initialized during construction, so it is already
        // non-null here.
        DiySetupState.mSharedInstance.getSocketCommLogic().
                setDiySocketCommunicationListener(socketListener);
        super.onStart();
    }

    @Override
    public final void onComplete() {
        Logger2.info(TAG, "Callback -> onComplete, remove all listeners");
        CommonCommunicationLogic sslSocketInitLogic = DiySetupState.mSharedInstance.getSocketCommLogic();
        // Runs before the base completion, so the shared socket logic holds no listener once this
        // step completes.
        sslSocketInitLogic.removeListener();
        super.onComplete();
    }

    /**
     * Called when sending the socket data failed.
     * The socket listener of this step is set again.
     */
    @Override
    public final void onInitDataSendFailed() {
        CommonCommunicationLogic sslSocketInitLogic = DiySetupState.mSharedInstance.getSocketCommLogic();
        // The listener is restored before the view check, so it is reinstalled even when no view
        // is attached.
        sslSocketInitLogic.setDiySocketCommunicationListener(socketListener);
        if (view != null) {
            Logger2.error(TAG, "Callback -> Send failure event to listener");
            // The cast requires view to be a PinAuthFragment; any other PinAuthListener
            // implementation would throw ClassCastException here.
            PinAuthFragment pinAuthFragment = (PinAuthFragment) view;
            // If the fragment reports its activity destroyed, the event is dropped without being
            // posted.
            if (!pinAuthFragment.isActivityDestroyed()) {
                pinAuthFragment.getActivity().runOnUiThread(new PinScreenTask(pinAuthFragment, 3));
            }
        }
    }

    /**
     * Called when the device disconnected.
     */
    @Override
    public final void onInitDeviceDisconnected() {
        CommonCommunicationLogic sslSocketInitLogic = DiySetupState.mSharedInstance.getSocketCommLogic();
        sslSocketInitLogic.setDiySocketCommunicationListener(socketListener);
        if (view != null) {
            Logger2.error(TAG, "Callback -> Send failure event to listener");
            PinAuthFragment pinAuthFragment = (PinAuthFragment) view;
            // Same pattern as the send-failure callback, but code 4 tells the screen the socket
            // connection was lost.
            if (!pinAuthFragment.isActivityDestroyed()) {
                Logger2.error(TAG, "Callback -> Error in socket connection, connect back to home network");
                pinAuthFragment.getActivity().runOnUiThread(new PinScreenTask(pinAuthFragment, 4));
            }
        }
    }

    /**
     * Not used for PIN authentication.
     *
     * @param message The message received from client
     */
    @Override
    public final void onInitMessageReceived(Message2 message) {
    }

    /**
     * Called when the initial question succeeded; the success is passed on to the view.
     */
    @Override
    public final void onInitialQuestionSuccess() {
        CommonCommunicationLogic sslSocketInitLogic = DiySetupState.mSharedInstance.getSocketCommLogic();
        sslSocketInitLogic.setDiySocketCommunicationListener(socketListener);
        if (view != null) {
            Logger2.info(TAG, "Callback -> Send config success event to listener");
            PinAuthFragment pinAuthFragment = (PinAuthFragment) view;
            if (!pinAuthFragment.isActivityDestroyed()) {
                // Code 5 reports success, in contrast to codes 3 and 4 used for the two failure
                // callbacks.
                pinAuthFragment.getActivity().runOnUiThread(new PinScreenTask(pinAuthFragment, 5));
            }
        }
    }

    // SocketListener
    public final DiyEventListener socketListener = new DiyEventListener(this, 2);
}
