package callbacks;

import com.honeywell.granite.framework.model.errorhandling.LyricError;

import app.devicestate2.DeviceStateManager;

/**
 * Told the outcome of a security device fetch (DeviceHelper.loadSecurityDevice / refreshDevice,
 * SecurityDeviceHandler.requestDeviceStatus). The fetching side calls onDeviceUpdated or
 * onFetchDeviceFailed. Implementers name the outcome in several ways (onFetchDeviceSuccess,
 * fetchDeviceSuccess, onDeviceDetailsReceived, onDeviceFetched, onDeviceChanged, onSuccess ...); each name
 * hands on to the next, so an implementer that overrides any one of them receives the outcome.
 */
public interface CoverTamperCallback {

    default void onDeviceUpdated(DeviceStateManager device) {
        onFetchDeviceSuccess(device);
    }

    default void onFetchDeviceSuccess(DeviceStateManager device) {
        fetchDeviceSuccess(device);
    }

    default void fetchDeviceSuccess(DeviceStateManager device) {
        fetchDeviceSuccess2(device);
    }

    default void fetchDeviceSuccess2(DeviceStateManager device) {
        onDeviceDetailsReceived(device);
    }

    default void onDeviceDetailsReceived(DeviceStateManager device) {
        onDeviceFetched(device);
    }

    default void onDeviceFetched(DeviceStateManager device) {
        onDeviceChanged(device);
    }

    default void onDeviceChanged(DeviceStateManager device) {
        onDeviceUpdate(device);
    }

    default void onDeviceUpdate(DeviceStateManager device) {
        onFetchSuccess(device);
    }

    default void onFetchSuccess(DeviceStateManager device) {
        onDeviceFetchSuccess(device);
    }

    default void onDeviceFetchSuccess(DeviceStateManager device) {
        onSuccess(device);
    }

    default void onSuccess(DeviceStateManager device) {
        onDeviceRemoved(device);
    }

    /** The device as it now stands, read again after a sensor was removed from it. */
    default void onDeviceRemoved(DeviceStateManager device) {
    }

    default void onFetchDeviceFailed(LyricError error) {
        fetchDeviceFailed(error);
    }

    default void fetchDeviceFailed(LyricError error) {
        fetchDeviceFailed2(error);
    }

    default void fetchDeviceFailed2(LyricError error) {
        onDeviceDetailsFailed(error);
    }

    default void onDeviceDetailsFailed(LyricError error) {
        onDeviceDetailsError(error);
    }

    default void onDeviceDetailsError(LyricError error) {
        onDeviceFetchFailed(error);
    }

    default void onDeviceFetchFailed(LyricError error) {
        onDeviceError(error);
    }

    default void onDeviceError(LyricError error) {
        onFetchFailed(error);
    }

    default void onFetchFailed(LyricError error) {
        onFallbackTimeoutFailed(error);
    }

    default void onFallbackTimeoutFailed(LyricError error) {
        onError(error);
    }

    default void onError(LyricError error) {
    }
}
