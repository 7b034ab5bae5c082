/*
 * Singleton analytics event sent under EventType.VIEWED_DEVICE_MENU. Each updateSuperProperties
 * call swaps in a fresh userProperties object and fills the nine device-menu keys from
 * DeviceMenuSetting with default values, so nothing from an earlier call survives. If a put
 * throws, the object keeps the keys written before it and the error is logged.
 */
package app.analytics.events2;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;
import app.event.rebate.EventType;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceMenuJson extends AmplitudeEventBase {

	public static final DeviceMenuJson INSTANCE = new DeviceMenuJson();
	
	@Override
	public final void updateSuperProperties() {
		try {
			userProperties = new JSONObject();
			userProperties.put(DeviceMenuSetting.AMAZON_ALEXA.toString(), CommonResponse.NOT_APPLICABLE.toString());
			userProperties.put(DeviceMenuSetting.GEO_FENCING_STATUS.toString(), CommonResponse.NOT_APPLICABLE.toString());
			userProperties.put(DeviceMenuSetting.ENTRY_EXIT_DELAY.toString(), CommonResponse.NOT_APPLICABLE.toString());
			userProperties.put(DeviceMenuSetting.CHIME_VALUE.toString(), CommonResponse.NOT_APPLICABLE.toString());
			// The two sensor counts start at the integer 0, while every other key holds the
			// not-applicable text.
			userProperties.put(DeviceMenuSetting.NUM_SENSOR.toString(), 0);
			userProperties.put(DeviceMenuSetting.NUM_FAULT_SENSOR.toString(), 0);
			userProperties.put(DeviceMenuSetting.VOICE_COMMAND_STATUS.toString(), CommonResponse.NOT_APPLICABLE.toString());
			userProperties.put(DeviceMenuSetting.DETERRENCE_STATUS.toString(), CommonResponse.NOT_APPLICABLE.toString());
			userProperties.put(DeviceMenuSetting.OSMV_STATUS.toString(), CommonResponse.NOT_APPLICABLE.toString());
		} catch (JSONException e) {
			LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
		}
	}

	@Override
	public final EventLabel getEvent() {
		return EventType.VIEWED_DEVICE_MENU;
	}
	
}
