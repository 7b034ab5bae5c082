/*
 * Singleton analytics event reported as IMPORTED_TCC_DEVICES. updateSuperProperties resets
 * userProperties to device-types, count, status and error-description keys and separately rebuilds
 * the static locationPayload with just a location-id key, all holding the not-applicable
 * placeholder. setReason routes a failure text through setErrorDescription, which replaces the
 * error description unless the text is null.
 */
package app.analytics5;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;

public final class ImportDevicesEvent extends AmplitudeEventBase {
    /**
     * Static and public, so each reset swaps in a new object that every reader of this field then
     * sees; it is kept apart from userProperties.
     */
    public static JSONObject locationPayload;
    public static final ImportDevicesEvent INSTANCE = new ImportDevicesEvent();

    @Override
    public final EventLabel getEvent() {
        return AnalyticsEventName.IMPORTED_TCC_DEVICES;
    }


    @Override
    public final void updateSuperProperties() {
        try {
            this.userProperties = new JSONObject();
            this.userProperties.put(DeviceListKey.DEVICE_TYPES.toString(), CommonResponse.NOT_APPLICABLE.toString());
            this.userProperties.put(DeviceListKey.COUNT.toString(), CommonResponse.NOT_APPLICABLE.toString());
            this.userProperties.put(DeviceListKey.STATUS.toString(), CommonResponse.NOT_APPLICABLE.toString());
            this.userProperties.put(DeviceListKey.ERROR_DESC.toString(), CommonResponse.NOT_APPLICABLE.toString());
            // Rebuilt only after the four property entries succeed, so a JSON failure above leaves
            // the previous locationPayload in place.
            locationPayload = new JSONObject();
            locationPayload.put(DeviceListKey.LOCATION_ID.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException excp) {
            LogUtils.logJsonError(excp, new StringBuilder("toJson():"), excp);
        }
    }

    /**
     * Writes through INSTANCE rather than this, so the singleton's properties change whichever
     * object it is called on; a null description keeps the existing value, such as the
     * placeholder.
     */
    public final void setErrorDescription(final String errorDescription) throws JSONException {
        if (errorDescription != null) {
            INSTANCE.userProperties.put(DeviceListKey.ERROR_DESC.toString(), errorDescription);
        }

    }

    /**
     * The failure reason of an import (TCC import errors), written as the error description; a
     * JSON failure is logged instead of thrown.
     */
    public final void setReason(final String reason) {
        try {
            setErrorDescription(reason);
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }

}
