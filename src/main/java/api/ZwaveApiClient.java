package api;

import com.honeywell.granite.framework.model.errorhandling.LyricError;

import app.crash.report.DeviceHelper;
import app.dispatch2.CompatHolder;
import app.zwave9.ZWaveNamingPresenter;
import callback.ZWaveResultCallback;

/**
 * Z-Wave device calls of the details screen. requestDeviceName renames a device behind a base
 * station and hands the outcome to the screen's callback once the device reports the new name
 * (or the request fails).
 */
public final class ZwaveApiClient {
    public static final ZwaveApiClient INSTANCE = new ZwaveApiClient();

    private ZwaveApiClient() {
    }

    /**
     * Sends the new name of automationDeviceId through DeviceHelper.updateZWaveDeviceName2; tells
     * callback onSuccess once the device carries it, or onError when the request or the check fails.
     */
    public static ZWaveNamingPresenter requestDeviceName(String locationId, String deviceId, String automationDeviceId,
                                                         String name, final CompatHolder callback) {
        return DeviceHelper.updateZWaveDeviceName2(locationId, deviceId, automationDeviceId, name, new ZWaveResultCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onFailure(LyricError error) {
                callback.onError(error);
            }
        });
    }
}
