/*
 * Handles device fetch results for ZWaveDeviceDetectionDomain in one of two modes chosen at
 * construction. Mode 0 drives device detection polling, and any other mode confirms that inclusion
 * has stopped. Both modes compare the fetched device id, ignoring case, with the id in
 * ZwaveModel.INSTANCE. Both read the owner's inclusionActive flag, so the owner's state decides
 * which mode acts on a result. Mode 0 also keeps the owner's fetchFailureCount, resetting it on
 * success and counting failures toward a limit of six.
 */
package app.zwave12;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.model.errorhandling.LyricError;

import app.context.AppContext;
import callbacks.CoverTamperCallback;
import app.devicestate2.DeviceStateManager;
import app.devicestate2.DeviceStore;
import logging.Logger2;
import app.text.TextHelper;
import zwave.flow.ZwaveModel;

/** This class is an implementation of CoverTamperCallback, which encapsulates both the inclusion logic & detection logic. */
public final class ZWaveDetectionCallback implements CoverTamperCallback {
    /**
     * 0 selects detection handling. The owner builds one instance with 0 and one with 1, and any
     * non-zero value takes the inclusion stop path.
     */
    public final int mode;
    public final ZWaveDeviceDetectionDomain owner;
    
    public ZWaveDetectionCallback(ZWaveDeviceDetectionDomain owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }
    
    @Override
    public final void onFetchDeviceSuccess(DeviceStateManager device) {
        ZwaveModel zwaveModel;
        String zwaveDevice;
        String deviceStateManagerModel;
        StringBuilder sbt;
        switch (mode) {
            case 0:
                sbt = new StringBuilder();
                sbt.append("fetchDeviceSuccess for device detection device expected[");
                zwaveModel = ZwaveModel.INSTANCE;
                zwaveDevice = zwaveModel.deviceId;
                sbt = sbt.append(zwaveDevice);
                sbt.append("] received[");
                deviceStateManagerModel = device.deviceId;
                sbt.append(deviceStateManagerModel);
                sbt.append("]");
                Logger2.debug(ZWaveDeviceDetectionDomain.TAG, sbt.toString());
                // A successful fetch resets the failure counter, so the limit in
                // onFetchDeviceFailed counts only failures in a row.
                owner.fetchFailureCount = 0;
                // Detection goes on only for the expected device and only while no inclusion stop
                // is active. Otherwise the result is dropped and no further poll is scheduled from
                // here.
                if ((!zwaveModel.deviceId.equalsIgnoreCase(device.deviceId))
                        || owner.inclusionActive) {
                    break;
                }
                ZWaveDeviceDetectionDomain.checkIfZwaveDeviceAdded(owner);
                break;
            default:
                sbt = new StringBuilder();
                sbt.append("fetchDeviceSuccess for device detection device expected[");
                zwaveModel = ZwaveModel.INSTANCE;
                zwaveDevice = zwaveModel.deviceId;
                sbt = sbt.append(zwaveDevice);
                sbt.append("] received[");
                deviceStateManagerModel = device.deviceId;
                sbt.append(deviceStateManagerModel);
                sbt.append("]");
                Logger2.info(ZWaveDeviceDetectionDomain.TAG, sbt.toString());
                // The stop path is the mirror case: it acts only while inclusionActive is set.
                // checkDisableMode then reports success or failure, and both outcomes clear that
                // flag.
                if ((!zwaveModel.deviceId.equalsIgnoreCase(device.deviceId))
                        || !owner.inclusionActive) {
                    break;
                }
                owner.checkDisableMode(device);
        }
    }
    @Override
    public final void onFetchDeviceFailed(LyricError error) {
        switch (mode) {
            case 0:
                Logger2.debug(ZWaveDeviceDetectionDomain.TAG, "fetchDeviceFailed");
                // Failures are counted only while no inclusion stop is active. Example: failures
                // one to five take the registry check below, and the sixth in a row reports the
                // network polling error instead.
                if (!owner.inclusionActive) {
                    owner.fetchFailureCount += 1;
                    if (owner.fetchFailureCount == 6) {
                        AppContext appContext = AppContext.instance;
                        owner.indicateDeviceDetectionFailure(new LyricError(
                                TextHelper.getString(appContext,
                                        R.string.diy_nw_problem_during_device_polling_title),
                                TextHelper.getString(appContext,
                                        R.string.diy_nw_problem_during_device_polling)));
                        break;
                    }
                    // Below the limit, a registry entry for the device is checked as if the fetch
                    // had succeeded, which can schedule another poll. With no entry, detection
                    // fails with an empty error.
                    if (DeviceStore.getRegistry().
                            getByKey(ZwaveModel.INSTANCE.deviceId)
                            != null) {
                        ZWaveDeviceDetectionDomain.checkIfZwaveDeviceAdded(owner);
                        break;
                    }
                    owner.indicateDeviceDetectionFailure(new LyricError("", ""));
                }
                break;
            default:
                Logger2.info(ZWaveDeviceDetectionDomain.TAG, "fetchDeviceFailed");
                // In stop mode, any fetch failure ends the stop attempt as failed, but only while
                // it is still marked active.
                if (owner.inclusionActive) {
                    owner.indicateInclusionStopFailure();
                }
        }
    }
}
