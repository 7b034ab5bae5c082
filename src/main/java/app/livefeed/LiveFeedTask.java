package app.livefeed;

import com.honeywell.granite.framework.diy.model.DiySetupState;

/**
 * A step of the sensor reconnect flow, run later on a handler; kind names the step.
 * <ul>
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
        DiySetupState.mSharedInstance.getBleCommLogic().sendPinRequest();
    }
}
