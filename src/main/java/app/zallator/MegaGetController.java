package app.zallator;

import app.features.FeatureFlags;

import toast.ToastHolder;

import logging.Logger2;

import app.deviceflow.LogUtils;

public abstract class MegaGetController {
    // Handler that runs the mega get on message 100
    public static final ToastHolder handler = new ToastHolder(0);
    /**
     * Volatile makes each write visible to threads that read the action.
     */
    public static volatile MegaGetAction currentAction;

    public static void start() {
        // With the flag on, all three calls do nothing, stop included, so currentAction is left
        // unchanged.
        if (!FeatureFlags.isMegaGetDisabled()) {
            Logger2.log("b", "Mega get - start");
            currentAction = MegaGetAction.MEGA_START;
            // Unlike startAfter, this does not remove an already queued message 100 first.
            handler.sendEmptyMessageDelayed(100, 30000L);
        }
    }

    public static void startAfter(final int delay) {
        if (!FeatureFlags.isMegaGetDisabled()) {
            LogUtils.logWithNumber("Mega get - start after ", delay, "b");
            currentAction = MegaGetAction.MEGA_START;
            // Removing first makes the new delay replace any pending run.
            handler.removeMessages(100);
            handler.sendEmptyMessageDelayed(100, delay);
        }
    }

    public static void stop() {
        if (!FeatureFlags.isMegaGetDisabled()) {
            Logger2.log("b", "Mega get - stop");
            currentAction = MegaGetAction.MEGA_STOP;
            handler.removeMessages(100);
        }
    }
}
