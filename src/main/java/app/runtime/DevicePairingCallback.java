/*
 * Receives the results of device pairing requests and passes them to whichever listener field is
 * set. onData hands a loaded list of pairs to screen. onError logs the message and then, by
 * request type, reports failure to the screen or dismisses the progress dialog. onSuccess handles
 * a saved pairing by refetching the pairs and clearing obbeDorState on devices that are no longer
 * selected, and handles an enable toggle by flipping the cached config flag and refreshing the
 * fragment. The listener fields must be set before the matching request completes, and their
 * runtime types must match the casts in onSuccess.
 */
package app.runtime;

import app.adapter2.ActivityListAdapter;
import app.error.HasReadableName;
import app.heating.DevicePairsParser;
import app.lyric.util.AppHelper;
import app.tormerex.IntegratedHeatingFragment;
import app.tormerex.TormeRexIntegrationFragment;
import app.schedule.DeviceGroup;
import app.ui.progress.ProgressDialogs;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.integratedheatingsystem.response.ConfigData;
import api.DevicePairsApi;
import devicecache.DeviceRegistry;
import devicepairing.DevicePairingApiType;
import app.card.SortableCard;
import network.ErrorResponse;
import logging.Logger2;
import thermostat.ThermostatDevice;

import java.util.HashSet;
import java.util.List;

/**
 * Callback handler for Device Pairing request/response
 *
 */
public final class DevicePairingCallback extends AppHelper implements RequestCallback {

    /**
     * Class log tag
     */
    public final String tag;
    /**
     * Receives the loaded pair list from onData and the failure from GET_DEVICE_PAIRING; when it
     * is null, both results are dropped.
     */
    public DevicePairsCallback screen;
    /**
     * At PUT success this is cast to TormeRexIntegrationFragment, so it must be one.
     */
    public PairingCallback pairingListener;
    /**
     * Cast to IntegratedHeatingFragment without a null check when ENABLE_DEVICE_PAIRING succeeds,
     * so it must be set before that request completes.
     */
    public EnableCallback enableListener;

    public DevicePairingCallback() {
        tag = DevicePairingCallback.class.getName();
    }

    @Override
    public final void onData(EmptyResponse response) {

        // A response of any other class throws ClassCastException here; a null response passes the
        // cast and is then filtered by the check below.
        DevicePairsParser deviceList = (DevicePairsParser) response;
        if (screen != null && deviceList != null) {
            screen.onPairsLoaded(deviceList.response);
        }

    }

    @Override
    public final void onError(HasReadableName name, ErrorResponse error) {

        // The name must be a DevicePairingApiType; a null name would make the switch below throw
        // NullPointerException.
        DevicePairingApiType call = (DevicePairingApiType) name;

        // Log any error with whatever api that sent it
        Logger2.logError(tag, error.message);

        // Do anything specific we need to
        switch (call) {
            case GET_DEVICE_PAIRING:

                if (screen != null) {
                    screen.onFailure();
                }
                break;

            // The progress dialog is dismissed only while a pairing listener is registered, so a
            // failure after reset leaves it showing.
            case PUT_DEVICE_PAIRING:

                if (pairingListener != null) {
                    ProgressDialogs.dismiss();
                    Logger2.logError("zl.b", "Put DevicePair Failure");
                }
                break;

            case DELETE_DEVICE_PAIRING:
                Logger2.logError(tag, error.message);
                break;

            case ENABLE_DEVICE_PAIRING:
                if (enableListener != null) {
                    Logger2.logError("zl.c", "Updated enable/disable heating system");
                }
                break;

        }

    }

    @Override
    public final void onSuccess(HasReadableName name) {

        DevicePairingApiType call = (DevicePairingApiType) name;

        switch (call) {

            // Successfully paired the devices
            case PUT_DEVICE_PAIRING: {
                // A null listener casts without error and is caught by the check below; a non-null
                // listener of another class throws ClassCastException.
                TormeRexIntegrationFragment fragment = (TormeRexIntegrationFragment) this.pairingListener;
                if (fragment == null) {
                    break;
                }
                Logger2.logDebug("zl.b", "Put DevicePair Success");
                SortableCard device = fragment.deviceRecord;
                // The pairs are reloaded for the fragment's own device, with the fragment passed
                // as the receiver of the new list.
                DevicePairsApi.fetchDevicePairs(device.category.locationId, device.deviceId, fragment);
                // Clear the pairing of every listed device that is no longer paired
                for (int i = 1; i < fragment.tormeRexItems.size(); i++) {
                    // Each item is a DeviceGroup; when grouped is true its content is a list of
                    // cards, otherwise a single card. The loop starts at index 1, so the item at
                    // index 0 is never examined.
                    boolean isGroup = ((DeviceGroup) fragment.tormeRexItems.get(i)).grouped;
                    // Ids the user left selected; any listed device whose id is absent loses its
                    // cached obbeDorState.
                    HashSet pairedIds = fragment.selectedIds;
                    if (!isGroup) {
                        String deviceId = ((SortableCard) ((DeviceGroup) fragment.tormeRexItems.get(i)).content).deviceId;
                        if (!pairedIds.contains(deviceId)) {
                            ((ThermostatDevice) DeviceRegistry.instance.getDevice(deviceId)).obbeDorState = null;
                        }
                    } else {
                        // Every member of a group is checked on its own, so a group can end up
                        // with some members cleared and others kept.
                        for (SortableCard member : (List<SortableCard>) ((DeviceGroup) fragment.tormeRexItems.get(i)).content) {
                            if (!pairedIds.contains(member.deviceId)) {
                                ((ThermostatDevice) DeviceRegistry.instance.getDevice(member.deviceId)).obbeDorState = null;
                            }
                        }
                    }
                }
                break;
            }

            // Enabled / Disabled composite heating
            case ENABLE_DEVICE_PAIRING: {
                // There is no null check here, so enableListener must be set to an
                // IntegratedHeatingFragment before this request succeeds.
                IntegratedHeatingFragment fragment = (IntegratedHeatingFragment) this.enableListener;
                Logger2.logDebug("zl.c", "Updated enable/disable heating system");
                ConfigData configData = fragment.device.deviceConfig;
                // The flag is inverted locally instead of being read back from the server, so each
                // reported success flips it exactly once.
                configData.enabled = !configData.enabled;
                fragment.updateSystemOffVisibility();
                ThermostatDevice device = fragment.device;
                // When the system is now enabled, the pairs are reloaded; when it is now disabled,
                // only the adapter is refreshed.
                if (device.deviceConfig.enabled) {
                    DevicePairsApi.fetchDevicePairs(device.category.locationId, device.deviceId, fragment);
                    break;
                }
                ActivityListAdapter adapter = fragment.pairListAdapter;
                adapter.hideFirstHeader = false; // the pairs adapter (mode 1) keeps its enabled flag there
                adapter.notifyDataSetChanged();
                break;
            }

        }

    }

    @Override
    public final void reset() {
        // Only the pairing listener is dropped; screen and enableListener stay set and keep
        // receiving results.
        this.pairingListener = null;
    }

}
