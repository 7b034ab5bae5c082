/*
 * Relays settings-change and removal notices for the camera named by the presenter's deviceId.
 * When a clip collection exists for it, an ActionListener view is told onTimeout or onCancel. Any
 * other view, or no view, leads to a ClipModelHolder wrapping the collection being posted on the
 * event bus. With no collection, nothing happens.
 */
package app.camera.api;

import app.view.DeviceAttachment;
import app.camera.settings2.CameraSettings;
import events.EventBus;
import app.lyric.callback.ActionListener;
import app.lyric.callback.DeviceListener;
import clip.ClipBinder;
import clip.ClipCollection;
import clip.ClipModelHolder;

public final class CameraSettingsCallback implements DeviceListener {
    public final CameraSettingsPresenter request;
    public final DeviceAttachment view;

    public CameraSettingsCallback(CameraSettingsPresenter request, DeviceAttachment view) {
        this.request = request;
        this.view = view;
    }

    @Override
    public void onDeviceChanged(CameraSettings device) {
        // The collection is looked up on each call, so it reflects the binder's contents at that
        // moment.
        ClipCollection collection = (ClipCollection) ClipBinder.INSTANCE.getByKey(request.deviceId);
        if (collection != null) {
            DeviceAttachment view = this.view;
            if (view != null && (view instanceof ActionListener)) {
                ((ActionListener) view).onTimeout();
            } else {
                EventBus.INSTANCE.post(new ClipModelHolder(collection));
            }
        }
    }

    @Override
    public void onDeviceRemoved() {
        ClipCollection clipCollection = (ClipCollection) ClipBinder.INSTANCE.getByKey(request.deviceId);

        if (clipCollection != null) {
            DeviceAttachment view = this.view;
            if (view != null && (view instanceof ActionListener)) {
                ((ActionListener) view).onCancel();
            } else {
                EventBus.INSTANCE.post(new ClipModelHolder(clipCollection));
            }
        }
    }
}
