package api;

import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.restclient.base.GraniteRestFacade;
import com.honeywell.granite.restclient.deviceAPIs.security.zwave.request.UpdateZWaveDeviceNameRequest;

import app.dispatch2.CompatHolder;
import app.zwave9.ZWaveNamingPresenter;
import naming.NamingCallback;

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
     * Sends the new name of automationDeviceId; the returned presenter waits for the device update
     * that carries it, then tells callback onSuccess, or onError when the request or the check fails.
     */
    public static ZWaveNamingPresenter requestDeviceName(String locationId, String deviceId, String automationDeviceId,
                                                         String name, final CompatHolder callback) {
        ZWaveNamingPresenter presenter = new ZWaveNamingPresenter();
        presenter.targetDeviceId = automationDeviceId;
        presenter.expectedValue = name;
        presenter.listener = new NamingCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onFailure(LyricError error) {
                callback.onError(error);
            }
        };
        new GraniteRestFacade().updateZWaveDeviceName(locationId, deviceId, automationDeviceId,
                new UpdateZWaveDeviceNameRequest(name), presenter);
        return presenter;
    }
}
