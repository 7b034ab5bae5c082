/*
 * Chooses which RemoteApi to use, again on every getApi call, and stores the result in api. It
 * picks MultiCallbackHandler.deviceCallbacks when DOMESTIC_HOT_WATER passes
 * isTitanSupportedDevice, and DeviceHelper.sentinelF otherwise.
 */
package app.service;

import app.ble.MultiCallbackHandler;
import app.crash.report.DeviceHelper;
import app.model.DeviceType2;

public final class ApiSelector {
    public static final ApiSelector instance = new ApiSelector();
    public RemoteApi api;

    public final RemoteApi getApi() {
        if (DeviceType2.isTitanSupportedDevice(DeviceType2.DOMESTIC_HOT_WATER)) {
            api = MultiCallbackHandler.deviceCallbacks;
        } else {
            api = DeviceHelper.sentinelF;
        }
        return api;
    }
}
