package app.diy.analytics;

import app.analytics.device.AmplitudeEventBase;
import app.analytics.device.EventPropertyKey;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The plugged in event tracks the navigation call to action.
 */
public final class CameraPluggedInEvent extends AmplitudeEventBase {
	public static final CameraPluggedInEvent INSTANCE = new CameraPluggedInEvent();

	@Override
	public final EventLabel getEvent() {
		return CameraEvent.CAMERA_PLUGGED_IN;
	}

	@Override
	public final void updateSuperProperties() {
		try {
			// A fresh object is used so values from an earlier send don't carry over. Device type,
			// class and CTA all start as not applicable until they are overwritten.
			userProperties = new JSONObject();
			userProperties.put(EventPropertyKey.DEVICE_TYPE.toString(), CommonResponse.NOT_APPLICABLE.toString());
			userProperties.put(EventPropertyKey.DEVICE_CLASS.toString(), CommonResponse.NOT_APPLICABLE.toString());
			userProperties.put(CtaAttribute.CTA.toString(), CommonResponse.NOT_APPLICABLE.toString());
		} catch(final JSONException jsonException) {
			LogUtils.logJsonError(jsonException, new StringBuilder("toJson():"), jsonException);
		}
	}

	/**
	 * Sends the event with the screen's call to action (a null cta keeps the not-applicable
	 * placeholder), after the common device properties.
	 */
	public final void sendWithCta(String cta) {
		try {
			if (cta != null) userProperties.put(CtaAttribute.CTA.toString(), cta);
		} catch (final JSONException jsonException) {
			LogUtils.logJsonError(jsonException, new StringBuilder("toJson():"), jsonException);
		}
		setDeviceProperties();
		trackEventWithProperties(userProperties);
	}
}
