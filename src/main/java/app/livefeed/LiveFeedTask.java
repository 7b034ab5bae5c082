package app.livefeed;

import com.honeywell.granite.framework.diy.model.DiySetupState;

/**
 * A step of a BLE setup flow, run later on a handler; kind names the step.
 * <ul>
 *   <li>1: starts the socket communication over the BLE link that the interview step has just set
 *       up (InterviewFlowController posts it 1 s after registering for notifications).</li>
 *   <li>2: asks the paired device for its PIN over the BLE link set up for the setup flow
 *       (SensorReconnectFragment posts it after pairing).</li>
 * </ul>
 */
public final class LiveFeedTask implements Runnable {
    public final int kind;

    public LiveFeedTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            DiySetupState.mSharedInstance.getBleCommLogic().startSocketCommunication();
            return;
        }
        DiySetupState.mSharedInstance.getBleCommLogic().sendPinRequest();
    }
}
