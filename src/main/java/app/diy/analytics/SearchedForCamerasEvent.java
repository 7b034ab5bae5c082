/*
 * Tracks a camera search through one shared instance. Its reset fills the property map with
 * not-applicable placeholders for device type, device class and call to action.
 * addNumberOfCamerasFound then adds the found count, and sendWithCta adds the call to action, the
 * device properties and the retry count before sending. The retry count comes from a public static
 * field that is read only at send time.
 */
package app.diy.analytics;

import app.analytics.device.AmplitudeEventBase;
import app.analytics.device.EventPropertyKey;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This event tracks that the user searched for cameras.
 */
public final class SearchedForCamerasEvent extends AmplitudeEventBase {

	/**
	 * Shared by all callers, and nothing in this class resets it, so whatever value it holds when
	 * sendWithCta runs is sent as numberOfRetries.
	 */
	public static int retryCount;

	public static final SearchedForCamerasEvent INSTANCE = new SearchedForCamerasEvent();

	@Override
	public final EventLabel getEvent() {
		return CameraEvent.SEARCHED_FOR_CAMERAS;
	}

	@Override
	public final void updateSuperProperties() {
		try {
			userProperties = new JSONObject();
			userProperties.put(EventPropertyKey.DEVICE_TYPE.toString(), CommonResponse.NOT_APPLICABLE.toString());
			userProperties.put(EventPropertyKey.DEVICE_CLASS.toString(), CommonResponse.NOT_APPLICABLE.toString());
			userProperties.put(CameraSearchAttribute.CTA.toString(), CommonResponse.NOT_APPLICABLE.toString());
		} catch (final JSONException jsonException) {
			LogUtils.logJsonError(jsonException, new StringBuilder("toJson():"), jsonException);
		}
	}

	public final void addNumberOfCamerasFound(int cameraCount) {
		try {
			userProperties.put(CameraSearchAttribute.NO_OF_CAMERAS_FOUND.toString(), cameraCount);
		} catch (final JSONException jsonException) {
			LogUtils.logJsonError(jsonException, new StringBuilder("toJson():"), jsonException);
		}
	}

	public final void sendWithCta(String cta) {
		try {
			if (cta != null) INSTANCE.userProperties.put(CameraSearchAttribute.CTA.toString(), cta);
		} catch (final JSONException jsonException) {
			// Unlike the other JSON failures here, which are only logged, this one is rethrown
			// unchecked, so the method exits and the event is not sent.
			throw rethrowUnchecked(jsonException);
		}

		setDeviceProperties();

		try {
			userProperties.put(CameraSearchAttribute.NO_OF_RETRIES.toString(), retryCount);
		} catch(final JSONException jsonException) {
			LogUtils.logJsonError(jsonException, "toJson():".isEmpty() ? null : new StringBuilder("toJson():"), jsonException);
		}

		trackEventWithProperties(userProperties);
	}

	/*
	 * Propagates a checked exception without declaring it.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		// The cast to the type parameter is unchecked, so the original checked exception escapes
		// unwrapped, and the return type lets callers write throw.
		throw (T) thrown;
	}
}
