package app.diy.analytics;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;

/**
 * Occurs when the user has successfully added the camera device.
 */
public final class CameraPairingSuccessEvent extends AmplitudeEventBase {
	public static final CameraPairingSuccessEvent INSTANCE = new CameraPairingSuccessEvent();

	@Override
	public final EventLabel getEvent() {
		return CameraEvent.CAMERA_PAIRING_SUCCESS;
	}

	/**
	 * Empty: userProperties is left untouched and no placeholder keys are added.
	 */
	@Override
	public final void updateSuperProperties() {}
}
