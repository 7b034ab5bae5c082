package listeners;

import app.model.CameraEvent;
import app.view.DeviceAttachment;

/**
 * A camera screen that asked CameraClipApi.updateLiveFeedUri for the live feed: it hears the
 * address, token and device id to connect with, or that the address could not be had.
 */
public interface SettingsListener extends DeviceAttachment {

    void onConnectDataModelReceived(CameraEvent model);

    void onCameraMessageLiveFeedUriFailedReceived();
}
