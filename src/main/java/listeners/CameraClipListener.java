package listeners;

import app.card.KeyValue;
import app.view.DeviceAttachment;

/**
 * A screen that asked CameraClipApi.requestClipKey for a clip's key: it hears the key, from which
 * the clip's playback or download address is made, or that the key could not be had.
 */
public interface CameraClipListener extends DeviceAttachment {

    void onCameraClipKeyPairReceived(KeyValue keyValue);

    void onCameraClipKeyPairFailed();
}
