/*
 * Times a device mode change and reports it as one analytics event. updateSuperProperties fills in
 * defaults and clears the start time. startModeChange records the start time, device info, the
 * sensors for the new mode and the timer. finishWithStatus adds the outcome and elapsed seconds,
 * then sends the event. The static start time is shared across calls, and finishing does nothing
 * while it is zero.
 */
package app.analytics.events2;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.analytics8.AnalyticsEvent;
import app.event.rebate.CommonResponse;
import app.security.PartitionStatus;
import activitylog.SensorManager;
import app.deviceflow.LogUtils;
import app.geo.GeoUtils;
import app.diy3.JsonUtils;
import device.sensor.SensorDevice;
import support.Preconditions;
import logging.Logger2;

public final class DeviceModeChangedAnalytic extends AmplitudeEventBase {
    public static final DeviceModeChangedAnalytic INSTANCE = new DeviceModeChangedAnalytic();
    /**
     * Wall-clock start of the current mode change, in milliseconds; zero means no change is in
     * progress.
     */
    public static long startTimeMillis;

    @Override
    public final EventLabel getEvent() {
        return AnalyticsEvent.CHANGED_DEVICE_MODE;
    }

    @Override
    public final void updateSuperProperties() {
        try {
            this.userProperties = new JSONObject();
            JSONArray jSONArray = new JSONArray();
            // An empty bypass list is sent as one entry holding CommonResponse.NO's text instead
            // of as an empty array.
            jSONArray.put(CommonResponse.NO.toString());
            this.userProperties.put(BypassedSensorAttribute.SENSOR_BYPASSED_LIST.toString(), jSONArray);
            this.userProperties.put(BypassedSensorAttribute.SENSOR_BYPASSED_COUNT.toString(), 0);
            this.userProperties.put(BypassedSensorAttribute.CHANGE_TIMER_VALUE.toString(), CommonResponse.NOT_APPLICABLE.toString());
            this.userProperties.put(BypassedSensorAttribute.TIME_TAKEN.toString(), CommonResponse.NOT_APPLICABLE.toString());
            this.userProperties.put(BypassedSensorAttribute.STATUS.toString(), CommonResponse.NOT_APPLICABLE.toString());
            this.userProperties.put(BypassedSensorAttribute.ERROR_DESC.toString(), CommonResponse.NOT_APPLICABLE.toString());
            // Clearing the start time makes a later finishWithStatus return early unless a new
            // start is recorded.
            startTimeMillis = 0L;
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }

    public final void startModeChange(String str, String str2, String str3, PartitionStatus partitionStatus, int i) {
        Preconditions.checkNotNullParameter(str, "deviceType");
        Preconditions.checkNotNullParameter(str2, "deviceClass");
        Preconditions.checkNotNullParameter(str3, "deviceID");
        Preconditions.checkNotNullParameter(partitionStatus, "newMode");
        // Taken before the sensor lookup, so the lookup's duration counts toward the time taken.
        startTimeMillis = System.currentTimeMillis();
        putDeviceInfo(str, str2);
        ArrayList<SensorDevice> sensorsForMode = SensorManager.getSensorsForMode(partitionStatus, str3);
        ArrayList arrayList = new ArrayList();
        for (SensorDevice sensorDevice : sensorsForMode) {
            String sensorDisplayName = GeoUtils.getSensorDisplayName(sensorDevice);
            String string = Logger2.getResource().getString(sensorDevice.getStatusText());
            Preconditions.checkNotNullExpressionValue(string, "getResource().getString(…nsorStatusStringResource)");
            boolean z = true;
            // A sensor is listed only when both its display name and its status text are
            // non-empty.
            if (sensorDisplayName.length() > 0) {
                if (!(string.length() > 0)) {
                    z = false;
                }
                if (z) {
                    // The name and status are joined with " -- " between them. A string already in
                    // the list is skipped, so two sensors with the same name and status give one
                    // entry.
                    String i2 = JsonUtils.concat(sensorDisplayName, " -- ", string);
                    if (!arrayList.contains(i2)) {
                        arrayList.add(i2);
                    }
                }
            }
        }
        JSONArray jSONArray = new JSONArray();
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            jSONArray.put((String) it.next());
        }
        // If no sensor passed the filter, the list falls back to the same single default entry the
        // reset uses.
        if (jSONArray.length() == 0) {
            jSONArray.put(CommonResponse.NO.toString());
        }
        try {
            // The count is the size of the unfiltered sensor list. For example, three sensors
            // where two share a name and status give a count of 3 but only two entries.
            this.userProperties.put(BypassedSensorAttribute.SENSOR_BYPASSED_COUNT.toString(), sensorsForMode.size());
            this.userProperties.put(BypassedSensorAttribute.SENSOR_BYPASSED_LIST.toString(), jSONArray);
            this.userProperties.put(BypassedSensorAttribute.CHANGE_TIMER_VALUE.toString(), i);
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }

    public final void finishWithStatus(String str, String str2) {
        Preconditions.checkNotNullParameter(str, "status");
        // With no recorded start there is nothing to time, so no event is sent.
        if (startTimeMillis == 0) {
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        try {
            this.userProperties.put(BypassedSensorAttribute.STATUS.toString(), str);
            JSONObject jSONObject = this.userProperties;
            String errorDesc = BypassedSensorAttribute.ERROR_DESC.toString();
            // A null or empty error is stored as not applicable, replacing any earlier value.
            if (str2 == null || !(str2.length() > 0)) {
                str2 = CommonResponse.NOT_APPLICABLE.toString();
                Preconditions.checkNotNullExpressionValue(str2, "NOT_APPLICABLE.toString()");
            }
            jSONObject.put(errorDesc, str2);
            // Seconds come from integer division, so 4500 ms gives 4.
            this.userProperties.put(BypassedSensorAttribute.TIME_TAKEN.toString(), (currentTimeMillis - startTimeMillis) / 1000);
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
        trackEventWithProperties(this.userProperties);
    }
}
