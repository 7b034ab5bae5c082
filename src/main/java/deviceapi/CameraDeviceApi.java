/*
 * Declares the camera device requests. Comm-task state and add run through the given
 * GraniteRestFacade and report to a RequestCallback; rename and delete take the listening view and
 * return an Attachable.
 */
package deviceapi;

import com.honeywell.granite.restclient.base.GraniteRestFacade;
import com.honeywell.granite.restclient.base.RequestCallback;

import app.camera.settings3.CameraSettingsConfigFragment;
import app.lyric.callback.BaseLyricListener;
import attach.Attachable;

/**
 * Camera device requests: comm-task state, rename, add and delete of a camera.
 */
public interface CameraDeviceApi {

    void getCommTaskState(String serialNumber, RequestCallback callback, GraniteRestFacade api);

    Attachable updateCameraDeviceName(String mCameraDeviceId, String cameraId, String cameraName, BaseLyricListener view);

    /**
     * Every argument is a String, so callers must keep them in the order of the parameter list.
     */
    void addCameraDevice(String cameraSsid, String firmware, String cameraId, String macId, String serialNumber, String deviceId,
                         String deviceName, RequestCallback callback, GraniteRestFacade api);

    Attachable deleteCameraDevice(String groupId, String deviceId, CameraSettingsConfigFragment view, boolean removeAll);
}
