package registration;

import app.camera.api.CameraClipApi;
import app.model.DeviceType2;
import deviceapi.CameraDeviceApi;

/**
 * Picks the camera API that adds, renames and removes cameras of a device type. Cameras are all CHIL devices
 * (DeviceType2.isTitanSupportedDevice names no camera type), so every type gets the CHIL camera API.
 */
public final class CameraRegistrationApi {

    public static final CameraRegistrationApi instance = new CameraRegistrationApi();

    private CameraRegistrationApi() {
    }

    public CameraDeviceApi forDeviceType(DeviceType2 deviceType) {
        return CameraClipApi.instance;
    }
}
