package listeners;

import app.view.DeviceAttachment;

/**
 * A screen that asked CameraClipApi for a camera's clips or for their deletion: CameraResponseHandler
 * tells it each clip's channel as it is read, the page that arrived (or that none did), and the
 * outcome of a delete.
 */
public interface ClipDeleteListener extends DeviceAttachment {

    int onClipChannel(int channel, String deviceId);

    int getRetryCount(int channel, String deviceId);

    String onClipRegistered(int channel, String deviceId);

    void onClipsLoaded(int totalClips, int receivedCount, boolean replace);

    void onClipsEmpty();

    void onClipsError();

    void onDeleteFailed();

    void onClipsDeleted();
}
