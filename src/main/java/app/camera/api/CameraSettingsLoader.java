/*
 * Runs deferred camera-settings requests: presenters wait in pendingRequests under their device id
 * until the shared DelayedTaskScheduler reports that id complete. The presenter is then removed,
 * its view wrapped in a CameraSettingsCallback, and a settings request issued for the collection's
 * current page.
 */
package app.camera.api;

import app.view.DeviceAttachment;
import clip.ClipBinder;
import clip.ClipCollection;

import com.honeywell.granite.framework.utils.DelayedTaskScheduler;
import com.honeywell.granite.framework.utils.HandlerCompleteListener;
import com.honeywell.granite.restclient.base.GraniteRestFacade;

import java.util.HashMap;

public final class CameraSettingsLoader implements HandlerCompleteListener {
    public static final CameraSettingsLoader INSTANCE = new CameraSettingsLoader();
    public final HashMap pendingRequests = new HashMap<>();
    public final DelayedTaskScheduler handlerUtility = new DelayedTaskScheduler(this);

    @Override
    public void onHandlerUtilitComplete(String deviceId) {
        Object cameraClipRequest = pendingRequests.get(deviceId);
        pendingRequests.remove(deviceId);
        CameraSettingsPresenter request = (CameraSettingsPresenter) cameraClipRequest;
        // The original view is read before request.view is replaced by the callback, so the
        // callback still reaches it.
        DeviceAttachment view = request.view;
        String locationId = request.deviceName;
        String cameraDeviceId = request.deviceId;
        CameraSettingsCallback callback = new CameraSettingsCallback(request, view);
        GraniteRestFacade restFacade = request.dataSource;
        request.deviceId = cameraDeviceId;
        request.view = callback;
        ClipCollection clipCollection = (ClipCollection) ClipBinder.INSTANCE.getByKey(cameraDeviceId);
        if (clipCollection != null) {
            // Without a collection for the device no request is sent, though the presenter has
            // already left the pending map.
            restFacade.getCameraSettings(locationId, cameraDeviceId, request, clipCollection.currentPage);
        }
    }
}
