package api;

import app.runtime.DevicePairingCallback;
import app.runtime.DevicePairsCallback;
import app.runtime.PairingCallback;
import com.honeywell.granite.restclient.integratedheatingsystem.request.ConfigData;
import com.honeywell.granite.restclient.integratedheatingsystem.request.CreateMiniSplitsPairingRequest;
import com.honeywell.granite.restclient.integratedheatingsystem.request.DevicePair;
import devicepairing.DevicePairingApi;

import java.util.ArrayList;
import java.util.List;

/**
 * The integrated heating screens' calls for a master thermostat's device pairs. Each call makes its
 * own DevicePairingCallback, which hands the answer back to the screen that asked.
 */
public final class DevicePairsApi {

    /** Role the selected mini splits are paired under; the pair list counts this role. */
    public static final String ROLE_SECONDARY = "Secondary";

    private DevicePairsApi() {
    }

    /**
     * Loads the pairs of the device; the screen gets onPairsLoaded with them, or onFailure.
     */
    public static void getDevicePairs(String locationId, String deviceId, DevicePairsCallback screen) {
        DevicePairingCallback callback = new DevicePairingCallback();
        callback.screen = screen;
        new DevicePairingApi().getDevicePairing(callback, locationId, deviceId);
    }

    /** Same as getDevicePairs; the pairing callback refetches through this after a change. */
    public static void fetchDevicePairs(String locationId, String deviceId, DevicePairsCallback screen) {
        getDevicePairs(locationId, deviceId, screen);
    }

    /**
     * Pairs the selected devices (ids, as secondaries) with the master and stores the two
     * change-over temperatures, in Fahrenheit. On success the callback refetches the pairs for the
     * screen, which must then be a TormeRexIntegrationFragment.
     */
    public static void updateDevicePairs(String locationId, String deviceId, float indoorTempChangeOver,
                                         float outdoorTempChangeOver, List selectedIds, PairingCallback screen) {
        List<DevicePair> pairs = new ArrayList<>();
        for (Object id : selectedIds) {
            pairs.add(new DevicePair((String) id, ROLE_SECONDARY));
        }
        CreateMiniSplitsPairingRequest request = new CreateMiniSplitsPairingRequest(
                new ConfigData(indoorTempChangeOver, outdoorTempChangeOver), pairs);
        DevicePairingCallback callback = new DevicePairingCallback();
        callback.pairingListener = screen;
        if (screen instanceof DevicePairsCallback) {
            callback.screen = (DevicePairsCallback) screen;
        }
        new DevicePairingApi().putDevicePairing(request, locationId, deviceId, callback);
    }
}
