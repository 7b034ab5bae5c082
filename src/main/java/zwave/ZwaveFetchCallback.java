/*
 * Handles the result of a device fetch for ZwaveRemoveDevice, in a mode fixed at construction.
 * Mode 0 serves the removal poll; any other mode serves the check made after a stop transaction.
 * Each branch also reads the owner's cancelling flag: removal results are dropped while
 * cancelling, and stop results are dropped otherwise.
 */
package zwave;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.model.errorhandling.LyricError;

import callbacks.CoverTamperCallback;

import app.context.AppContext;

import app.devicestate2.DeviceRegistry;

import app.devicestate2.DeviceStateManager;

import app.diy3.JsonUtils;

import logging.Logger2;

import zwave.flow.ZwaveModel;

/**
 * Callback for device fetch and signalr
 */
public final class ZwaveFetchCallback implements CoverTamperCallback {
    /**
     * 0 selects the removal-poll branches; any other value selects the cancel branches.
     */
    public final int mode;
    public final ZwaveRemoveDevice owner;

    public ZwaveFetchCallback(
            final ZwaveRemoveDevice ownerParam,
            final int modeParam) {
        this.mode = modeParam;
        this.owner = ownerParam;
    }

    @Override
    public void onFetchSuccess(DeviceStateManager deviceManager) {
        switch (mode) {
        case 0:
            Logger2.debug(ZwaveRemoveDevice.TAG, new StringBuilder().append("fetchDeviceSuccess device for device removal expected[").append(ZwaveModel.INSTANCE.deviceId).append("] received[").append(deviceManager.deviceId).append("]").toString());
            // Any successful fetch resets the consecutive failure count, even one whose device id
            // does not match.
            owner.failureCount = 0;
            // A result for a different device is ignored, and no new poll is scheduled from here.
            if (ZwaveModel.INSTANCE.deviceId.equalsIgnoreCase(deviceManager.deviceId) && !owner.cancelling) {
                owner.checkIfDeviceRemoved(deviceManager);
            }
            break;
        default:
            Logger2.debug(ZwaveRemoveDevice.TAG, new StringBuilder().append("fetchDeviceSuccess device for cancel expected[").append(ZwaveModel.INSTANCE.deviceId).append("] received[").append(deviceManager.deviceId).append("]").toString());
            if (ZwaveModel.INSTANCE.deviceId.equalsIgnoreCase(deviceManager.deviceId) && owner.cancelling) {
                owner.checkIfDeviceInDisableMode(deviceManager);
            }
            break;
        }
    }

    @Override
    public void onFetchFailed(LyricError restErrorObj) {
        switch (mode) {
        case 0:
            Logger2.debug(ZwaveRemoveDevice.TAG, "fetchDeviceFailed for device removal");
            if (!owner.cancelling) {
                // Six consecutive failures end the removal with a network-problem error. Failures
                // one to five fall back to the registry's copy, and a success in between resets
                // the count to 0.
                owner.failureCount = owner.failureCount + 1;
                if (owner.failureCount == 6) {
                    final LyricError errorParam = new LyricError(JsonUtils.getString(AppContext.INSTANCE, R.string.diy_nw_problem_during_device_polling_title),
                            JsonUtils.getString(AppContext.INSTANCE, R.string.diy_nw_problem_during_device_polling));
                    owner.indicateRemovalFailure(errorParam);
                } else {
                    // The fallback runs checkIfDeviceRemoved on the registry's copy. That either
                    // schedules another poll if the copy still shows exclusive mode, or settles
                    // the removal now.
                    final DeviceStateManager mDevice7 = (DeviceStateManager) DeviceRegistry.getInstance().getByKey(ZwaveModel.INSTANCE.deviceId);
                    if (mDevice7 != null) {
                        owner.checkIfDeviceRemoved(mDevice7);
                    } else {
                        LyricError errorParam = new LyricError("", "");
                        owner.indicateRemovalFailure(errorParam);
                    }
                }
            }
            break;
        default:
            Logger2.debug(ZwaveRemoveDevice.TAG, "fetchDeviceFailed for cancel");
            // A failed fetch after the stop transaction counts as stop failure, but only while
            // cancelling.
            if (owner.cancelling) {
                owner.indicateExclusionStopFailure();
            }
        }
    }
}
