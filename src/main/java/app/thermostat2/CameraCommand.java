/*
 * Enumerates the five camera-settings requests CameraSettingsApiClient can send, each with a
 * readable label from getReadableName; the client stores the current one in mApiType, and its
 * onComplete switches on it to pick the callback.
 */
package app.thermostat2;

import app.error.HasReadableName;

public enum CameraCommand implements HasReadableName{

    GET_CAMERA_SETTINGS("Camera Settings Fetch"),
    POST_CAMERA_SETTINGS("Camera Settings Save "),
    PUT_CAMERA_DEVICE_NAME("Camera Settings Save Device Name"),
    DELETE_CAMERA_DEVICE("Camera Settings Delete"),
    PUT_PEOPLE_DETECTION("Camera Settings Save People Detection");

    private String readableName;

    CameraCommand(String readableName) {
        this.readableName = readableName;
    }

    @Override
    public String getReadableName() {
        return readableName;
    }
}
