package app.diy.analytics;


import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.camera.settings2.CameraSettings;
import app.camera.settings2.SensitivityDraft;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;
import app.events.PeopleDetectionEvent;

import com.honeywell.granite.videosolution.model.settings.SensitivityType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This event is tracked when the user enables or disables Motion Detection.  Associated properties
 * provide details into the process flow and outcome of the user behavior.
 */
public final class MotionDetectionEvent extends AmplitudeEventBase {

	public static final MotionDetectionEvent INSTANCE = new MotionDetectionEvent();

	@Override
	public final EventLabel getEvent() {
		return PeopleDetectionEvent.UPDATED_MOTION_DETECTION;
	}

	@Override
	public final void updateSuperProperties() {
		try {
			userProperties = new JSONObject();
			userProperties.put(MotionDetectionAttribute.MOTION_ENABLED.toString(), CommonResponse.NOT_APPLICABLE.toString());
			userProperties.put(MotionDetectionAttribute.NO_ZONES.toString(), CommonResponse.NOT_APPLICABLE.toString());
			userProperties.put(MotionDetectionAttribute.ZONE_SELECTED.toString(), CommonResponse.NOT_APPLICABLE.toString());
			userProperties.put(MotionDetectionAttribute.SENSITIVITY.toString(), CommonResponse.NOT_APPLICABLE.toString());
		} catch(final JSONException jsonException) {
			LogUtils.logJsonError(jsonException, new StringBuilder("toJson():"), jsonException);
		}
	}

	/**
	 * Writes parallel zone-name and sensitivity arrays into the shared instance. Zones whose
	 * endTime is "10000" are skipped but still use up a number: zones [used, 10000, used] give
	 * ["Zone1", "Zone3"]. With motion disabled, both arrays hold the single NOT_APPLICABLE value.
	 */
	public static void putZoneSensitivity(CameraSettings cameraSettings, final boolean isMotionDetectionEnabled) {
		final List<String> zoneSelectedList = new ArrayList<>();
		final List<String> sensitivity = new ArrayList<>();

		final int END_TIME_STRING = 10000; //default end time String

		if(isMotionDetectionEnabled) {
			// Numbering starts at 1 and advances for every zone, whether it is used or not.
			int zoneNumber = 0;
			zoneNumber++;
			for (SensitivityDraft zone : (List<SensitivityDraft>) cameraSettings.zones) {
				// zone.endTime must not be null, or equals throws NullPointerException.
				if (!zone.endTime.equals(String.valueOf(END_TIME_STRING))) {
					// NOTE that this method needs to understand the final string that will be sent to amplitude
					// 1) the following line to filter out added but unused zone.
					// 2) the amplitude tag name
					zoneSelectedList.add("Zone" + zoneNumber);

					final SensitivityType sensitivityType =  zone.sensitivity;
					// A missing sensitivity is reported as NOT_APPLICABLE, so both arrays stay the
					// same length.
					sensitivity.add(sensitivityType == null ? CommonResponse.NOT_APPLICABLE.toString() : getValidSensitivityValue(sensitivityType));

				}
				zoneNumber++;
			}
		} else {
			//If Motion is disabled, we do not have individual zone sensitivity value.
			// But we still track the zone and sensitivity values as not applicable
			zoneSelectedList.add(CommonResponse.NOT_APPLICABLE.toString());
			sensitivity.add(CommonResponse.NOT_APPLICABLE.toString());
		}

		final JSONArray zoneSelectedValue = new JSONArray();
		for(String zoneName: zoneSelectedList) {
			zoneSelectedValue.put(zoneName);
		}

		final JSONArray zoneSensitivityValue = new JSONArray();
		for(String sensitivityName: sensitivity) {
			zoneSensitivityValue.put(sensitivityName);
		}

		try {
			INSTANCE.userProperties.put(MotionDetectionAttribute.ZONE_SELECTED.toString(), zoneSelectedValue);
			INSTANCE.userProperties.put(MotionDetectionAttribute.SENSITIVITY.toString(), zoneSensitivityValue);
		} catch (final JSONException jsonException) {
			LogUtils.logJsonError(jsonException, new StringBuilder("toJson():"), jsonException);
		}
	}

	/**
	 * Maps each known SensitivityType to its display string. Any other value throws z_2.
	 */
	private static String getValidSensitivityValue(SensitivityType sensitivityType) {
		switch (sensitivityType) {
			case OFF:
				return SensitivityValue.OFF.toString();

			case LOW:
				return SensitivityValue.LOW.toString();

			case NORMAL:
				return SensitivityValue.NORMAL.toString();

			case HIGH:
				return SensitivityValue.HIGH.toString();

			default:
				throw new kotlin.NoWhenBranchMatchedException();
		}
	}
}
