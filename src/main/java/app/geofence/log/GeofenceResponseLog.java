/*
 * Builds the properties of the geofence-response analytics event in the inherited userProperties
 * object, using one shared instance. updateSuperProperties resets all five keys to the
 * not-applicable value. recordResponse then fills in significance, the ids, status and error text
 * from a trigger and the response fields. Each put has its own try block, so one failing key is
 * logged without skipping the rest.
 */
package app.geofence.log;

import android.text.TextUtils;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.event.rebate.EventType;

import com.honeywell.granite.services.model.geofence.GeofenceTrigger;

import app.deviceflow.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

import text.StringUtils;

public final class GeofenceResponseLog extends AmplitudeEventBase {
    /**
     * Created lazily by getInstance and reused, so values stay in place until
     * updateSuperProperties runs again.
     */
    public static GeofenceResponseLog instance;

    public static final GeofenceResponseLog getInstance() {
        if (instance == null) {
            instance = new GeofenceResponseLog();
        }
        return instance;
    }

    @Override
    public final EventLabel getEvent() {
        return EventType.RECEIVED_GEOFENCE_EVENT_RESPONSE;
    }

    /**
     * Starts a fresh userProperties object, so nothing from an earlier response remains. Any key
     * that recordResponse later skips keeps the not-applicable value.
     */
    @Override
    public final void updateSuperProperties() {
        try {
            userProperties = new JSONObject();
            userProperties.put(GeofenceResponseLogKey.SIGNIFICANCE.toString(), GeofenceResponseLogValue.NOT_APPLICABLE.toString());
            userProperties.put(GeofenceResponseLogKey.GEOFENCE_ID.toString(), GeofenceResponseLogValue.NOT_APPLICABLE.toString());
            userProperties.put(GeofenceResponseLogKey.CORRELATION_ID.toString(), GeofenceResponseLogValue.NOT_APPLICABLE.toString());
            userProperties.put(GeofenceResponseLogKey.STATUS.toString(), GeofenceResponseLogValue.NOT_APPLICABLE.toString());
            userProperties.put(GeofenceResponseLogKey.ERROR_DESCRIPTION.toString(), GeofenceResponseLogValue.NOT_APPLICABLE.toString());
        }
        catch (JSONException e1) {
            LogUtils.logJsonError(e1, new StringBuilder("toJson():"), e1);
        }
    }

    /**
     * Overwrites the defaults from updateSuperProperties. Significance and error text are written
     * only when given, while the ids and status are always written.
     */
    public final void recordResponse(
        GeofenceTrigger trigger,
        String status,
        String significance,
        String errorDesc
    ) {
        try {
            // A null or empty significance leaves the default. Otherwise the three names are
            // checked in order and the first one found sets the value; a string containing none of
            // them also leaves the default.
            if (!TextUtils.isEmpty(significance)) {
                if (StringUtils.contains("HouseIsOccupied", significance, true)) {
                    userProperties.put(
                        GeofenceResponseLogKey.SIGNIFICANCE.toString(),
                        GeofenceResponseLogValue.HOUSE_IS_OCCUPIED
                    );
                }
                else if (StringUtils.contains("HouseIsEmpty", significance, true)) {
                    userProperties.put(
                        GeofenceResponseLogKey.SIGNIFICANCE.toString(),
                        GeofenceResponseLogValue.HOUSE_IS_EMPTY
                    );
                }
                else if (StringUtils.contains("NoSignificance", significance, true)) {
                    userProperties.put(
                        GeofenceResponseLogKey.SIGNIFICANCE.toString(),
                        GeofenceResponseLogValue.NO_SIGNIFICANCE
                    );
                }
            }
        }
        catch (JSONException e1) {
            LogUtils.logJsonError(e1, new StringBuilder("toJson():"), e1);
        }
        // A null id from the trigger makes the org.json put remove the key instead of keeping the
        // default.
        String correlationId = trigger.getCorrelationID();
        try {
            userProperties.put(GeofenceResponseLogKey.CORRELATION_ID.toString(), correlationId);
        }
        catch (JSONException e1) {
            LogUtils.logJsonError(e1, new StringBuilder("toJson():"), e1);
        }

        String geofenceId = trigger.getGeofenceId();
        try {
            userProperties.put(GeofenceResponseLogKey.GEOFENCE_ID.toString(), geofenceId);
        }
        catch (JSONException e1) {
            LogUtils.logJsonError(e1, new StringBuilder("toJson():"), e1);
        }
        try {
            // Status is written as passed, even when empty, unlike the error text below.
            userProperties.put(GeofenceResponseLogKey.STATUS.toString(), status);
        }
        catch (JSONException e1) {
            LogUtils.logJsonError(e1, new StringBuilder("toJson():"), e1);
        }
        try {
            // An empty or null description leaves the not-applicable default in place.
            if (!TextUtils.isEmpty(errorDesc)) {
                userProperties.put(GeofenceResponseLogKey.ERROR_DESCRIPTION.toString(), errorDesc);
            }
        }
        catch (JSONException e1) {
            LogUtils.logJsonError(e1, new StringBuilder("toJson():"), e1);
        }
    }
}
