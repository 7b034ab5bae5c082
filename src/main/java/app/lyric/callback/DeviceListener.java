/*
 * Device-attached callback for changed camera settings or removal of the device.
 */
package app.lyric.callback;

import app.camera.settings2.CameraSettings;

import app.view.DeviceAttachment;

public interface DeviceListener extends DeviceAttachment {
    void onDeviceChanged(CameraSettings cameraSettings);
    void onDeviceRemoved();
}
