/*
 * Serves as the device fetch callback for ZWaveDeviceRemovalController in two modes. That
 * controller builds one with mode 0 to poll for device removal and one with mode 1 to check a stop
 * request. Both modes read and change the controller's cancelled flag and pollCount, and both
 * compare the fetched device with ZwaveModel's deviceId. Results lead to the controller's check
 * and indicate methods, which fire its callbacks.
 */
package app.zwave11;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.model.errorhandling.LyricError;

import app.context.AppContext;
import app.diy3.JsonUtils;
import callbacks.CoverTamperCallback;
import app.devicestate2.DeviceRegistry;
import app.devicestate2.DeviceStateManager;
import logging.Logger2;
import zwave.flow.ZwaveModel;

public final class ZWaveDeviceFetchCallback
    implements CoverTamperCallback {

    /**
     * 0 selects removal handling; 1 and any other value fall through default to the stop handling.
     */
    public final int mode;
    public final ZWaveDeviceRemovalController controller;

    public ZWaveDeviceFetchCallback(final ZWaveDeviceRemovalController c, final int mode2) {
        mode = mode2;
        controller = c;
    }

    @Override
    public final void onSuccess(final DeviceStateManager device) {
        int mode2 = mode;
        final ZWaveDeviceRemovalController c = controller;
        switch (mode2) {
            default:
            // Acts only if the fetched id matches and a stop is still pending. checkDeviceDisabled
            // then reports stop success or failure. A mismatched id does nothing.
            case 1: {
                Logger2.debug(
                    ZWaveDeviceRemovalController.TAG,
                    "fetchDeviceSuccess device for cancel expected[" + ZwaveModel.INSTANCE.deviceId + "] received[" + device.deviceId + "]"
                );
                //Check if the removed device id is matching with the zwave device id
                if (ZwaveModel.INSTANCE.deviceId.equalsIgnoreCase(device.deviceId)) {
                    if (c.cancelled) {
                        c.checkDeviceDisabled(device);
                    }
                }
                break;
            }
            case 0:
                StringBuilder builder = new StringBuilder("fetchDeviceSuccess device for device removal expected[");
                String msg = JsonUtils.buildMessage(
                                builder.append(ZwaveModel.INSTANCE.deviceId).append("] received["),
                                device.deviceId,
                                "]"
                        );
                Logger2.debug(ZWaveDeviceRemovalController.TAG, msg);
                // Any successful fetch resets the failure counter, even when the id mismatches or
                // a stop is pending. Only failures in a row count toward the limit in onError.
                c.pollCount = 0;
                //Check if the removed device id is matching with the zwave device id
                if (ZwaveModel.INSTANCE.deviceId.equalsIgnoreCase(device.deviceId)
                        && !c.cancelled) {
                    c.checkDeviceRemoved(device);
                }
                break;
        }
    }

    @Override
    public final void onError(LyricError err) {
        int mode2 = mode;
        ZWaveDeviceRemovalController c = controller;
        switch (mode2) {
            default:
            case 1: {
                Logger2.debug(ZWaveDeviceRemovalController.TAG, "fetchDeviceFailed for cancel");
                // Stop failure is reported only while a stop is still pending.
                if (c.cancelled) {
                    c.indicateStopFailure();
                }
                break;
            }
            case 0: {
                Logger2.debug(ZWaveDeviceRemovalController.TAG, "fetchDeviceFailed for device removal");
                // Failures during a pending stop are ignored and not counted.
                if (!c.cancelled) {
                    c.pollCount++;
                    // Terminate the polling after repeated failed fetches
                    if (c.pollCount == 6) {
                        final AppContext app = AppContext.instance;
                        c.indicateRemovalFailure(
                                new LyricError(
                                        JsonUtils.getString(app, R.string.diy_nw_problem_during_device_polling_title),
                                        JsonUtils.getString(app, R.string.diy_nw_problem_during_device_polling)
                                )
                        );
                    } else {
                        // Below the limit, the registry copy keyed by deviceId decides.
                        // checkDeviceRemoved schedules another poll after 5000 ms while that copy
                        // is still in exclusive mode, and otherwise settles the result.
                        DeviceStateManager device = (DeviceStateManager) DeviceRegistry.getInstance().getByKey(ZwaveModel.INSTANCE.deviceId);
                        if (device != null) {
                            // Check the locally known device state instead
                            c.checkDeviceRemoved(device);
                        } else {
                            // With no local copy, removal fails with an empty error.
                            c.indicateRemovalFailure(new LyricError("", ""));
                        }
                    }
                }
                break;
            }
        }
    }
}
