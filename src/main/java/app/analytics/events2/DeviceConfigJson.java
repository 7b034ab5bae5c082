/*
 * Singleton analytics event sent as DeviceEventType.VIEWED_DEVICE_CONFIG. updateSuperProperties
 * replaces userProperties with a new object whose fwVersion and battery keys, taken from
 * DeviceAttribute, both hold the not-applicable text, so earlier entries are dropped. A JSON error
 * is logged, and the keys already written stay.
 */
package app.analytics.events2;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;
import deviceanalytics.DeviceEventType;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceConfigJson extends AmplitudeEventBase {

	public static final DeviceConfigJson INSTANCE = new DeviceConfigJson();
	
	@Override
	public final void updateSuperProperties() {
		try {
			userProperties = new JSONObject();
			userProperties.put(DeviceAttribute.FW_VERSION.toString(), CommonResponse.NOT_APPLICABLE.toString());
			userProperties.put(DeviceAttribute.BATTERY.toString(), CommonResponse.NOT_APPLICABLE.toString());
		} catch (JSONException e) {
			LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
		}
	}

	@Override
	public final EventLabel getEvent() {
		return DeviceEventType.VIEWED_DEVICE_CONFIG;
	}
	
}
