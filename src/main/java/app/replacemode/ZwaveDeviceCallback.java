/*
 * Receives the result of a security-device fetch for the Z-Wave replace flow and forwards it to
 * the owning ZwaveReplaceHandler, acting differently by mode. Mode 0 handles the timer-driven
 * poll: a success resets the failure counter and checks whether the replacement finished, while
 * failures are counted and the sixth in a row ends the replace with a network-problem error. Any
 * other mode handles the check run after a stop transaction times out: it confirms the device left
 * replace mode or reports the stop as failed. Both modes act only on the device id held in
 * ZwaveModel.INSTANCE and read or write the owner's replacing flag and failure counter.
 */
package app.replacemode;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.model.errorhandling.LyricError;

import app.context.AppContext;
import app.devicestate2.DeviceRegistry;
import app.devicestate2.DeviceStateManager;

import callbacks.CoverTamperCallback;

import app.diy3.JsonUtils;

import zwave.flow.ZwaveModel;

import logging.Logger2;

public final class ZwaveDeviceCallback implements CoverTamperCallback {
    public final ZwaveReplaceHandler owner;
    /**
     * A value of 0 selects poll handling and every other value takes the default branches; the
     * handler creates one instance with 0 and one with 1.
     */
    public final int mode;

    public ZwaveDeviceCallback(final ZwaveReplaceHandler owner, final int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @SuppressWarnings({"AccessingNonPublicFieldOfAnotherObject", "ObjectEquality"})
    @Override
    public void onFetchDeviceSuccess(DeviceStateManager deviceStateManager) {

        switch (this.mode) {
            case 0:
                Logger2.debug(ZwaveReplaceHandler.TAG, "fetchDeviceSuccess for device detection" + " device expected[" +
                        ZwaveModel.INSTANCE.deviceId + "] received[" + deviceStateManager.deviceId + "]");
                // Any successful fetch resets the streak, even one for a different device, so only
                // consecutive failures can reach the limit.
                this.owner.fetchFailureCount = 0;
                if (ZwaveModel.INSTANCE.deviceId.equalsIgnoreCase(deviceStateManager.deviceId)) {
                    // The replacement is evaluated only while replacing is false; when it is true,
                    // the poll result is dropped.
                    if (!this.owner.replacing) {
                        ZwaveReplaceHandler.checkIfDeviceReplaced(this.owner, deviceStateManager);
                    }
                }
                break;
            default:
                Logger2.info(ZwaveReplaceHandler.TAG, "fetchDeviceSuccess for device detection" + " device expected[" +
                        ZwaveModel.INSTANCE.deviceId + "] received[" + deviceStateManager.deviceId + "]");
                if (ZwaveModel.INSTANCE.deviceId.equalsIgnoreCase(deviceStateManager.deviceId)) {
                    // Here the opposite rule holds: the disable-mode check runs only while
                    // replacing is true.
                    if (this.owner.replacing) {
                        this.owner.checkIfDeviceInDisableMode(deviceStateManager);
                    }
                }
                break;
        }
    }

    @Override
    public void onFetchDeviceFailed(LyricError lyricError) {
        switch (this.mode) {
            case 0:
                Logger2.debug(ZwaveReplaceHandler.TAG, "fetchDeviceFailed");
                if (!this.owner.replacing) {
                    ZwaveReplaceHandler zwaveReplaceHandler = this.owner;
                    zwaveReplaceHandler.fetchFailureCount = zwaveReplaceHandler.fetchFailureCount + 1;
                    // The count starts at 0 from startDeviceReplace or from a success, so after
                    // five failed polls the sixth makes it 6 and reports the polling network
                    // problem.
                    if (this.owner.fetchFailureCount == 6) {
                        ZwaveReplaceHandler handler = this.owner;
                        
                        AppContext context = AppContext.instance;
                        handler.indicateDeviceReplaceFailure(
                                new LyricError(
                                        JsonUtils.getString(context, R.string.diy_nw_problem_during_device_polling_title),
                                        JsonUtils.getString(context, R.string.diy_nw_problem_during_device_polling))
                        );
                        return;
                    } else {
                        // Below the limit, the cached registry copy of the device is evaluated
                        // instead, so one failed fetch can still finish the replace; with no
                        // cached device, the replace fails with an empty error.
                        DeviceStateManager deviceStateManager = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(ZwaveModel.INSTANCE.deviceId);
                        if (deviceStateManager != null) {
                            ZwaveReplaceHandler.checkIfDeviceReplaced(this.owner, deviceStateManager);
                            return;
                        } else {
                            this.owner.indicateDeviceReplaceFailure(new LyricError("", ""));
                            return;
                        }
                    }
                }
                break;
            default:
                Logger2.info(ZwaveReplaceHandler.TAG, "fetchDeviceFailed");
                if (this.owner.replacing) {
                    // In timeout mode, a failed fetch means the stop could not be confirmed.
                    this.owner.stopReplaceWithFailure();
                    break;
                }
                break;
        }
    }
}
