/*
 * Sends a registration error together with a separate location group object. updateSuperProperties
 * resets userProperties with status and error description at not-applicable, and creates the
 * static locationObject with locationID at not-applicable. reportError fills the status, task,
 * device and error fields, copies the location id from the shared setup state and tracks both
 * objects. locationObject is static, so every instance shares it, not only INSTANCE.
 */
package app.setup.hero;

import org.json.JSONException;
import org.json.JSONObject;

import com.honeywell.granite.framework.diy.model.DiySetupState;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;
import app.event.rebate.EventType;
import support.Preconditions;

public final class RegistrationReport extends AmplitudeEventBase {

    /**
     * This is null until assigned; updateSuperProperties creates it.
     */
    public static JSONObject locationObject;
    public static final RegistrationReport INSTANCE = new RegistrationReport();

    @Override
    public EventLabel getEvent() {
        return EventType.REGISTRATION_SUCCESSFUL;
    }

    @Override
    public void updateSuperProperties() {
        try {
            userProperties = new JSONObject();
            userProperties.put(RegistrationAttributeKey.STATUS.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(RegistrationAttributeKey.ERROR_DESCRIPTION.toString(), CommonResponse.NOT_APPLICABLE.toString());
            locationObject = new JSONObject();
            locationObject.put(RegistrationAttributeKey.LOCATION_ID.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException excp) {
            LogUtils.logJsonError(excp, new StringBuilder("toJson():"), excp);
        }
    }

    public void setLocationId(final String locationId) {
        try {
            // Without a prior reset locationObject is null, and the id is dropped without any log.
            if (locationObject != null) {
                locationObject.put(RegistrationAttributeKey.LOCATION_ID.toString(), locationId);
            }
        } catch (JSONException excp) {
            LogUtils.logJsonError(excp, new StringBuilder("toJson():"), excp);
        }
    }

    public void reportError(final String errorDescription, final String taskId) {
        super.setDeviceProperties();
        try {
            userProperties.put(RegistrationAttributeKey.STATUS.toString(), CommonResponse.ERROR.toString());
            if (taskId != null && userProperties != null) {
                userProperties.put(RegistrationAttributeKey.TASK_ID.toString(), taskId);
            }
            if (userProperties != null) {
                // The device id comes from the shared setup state rather than from a caller
                // argument.
                userProperties.put(RegistrationAttributeKey.DEVICE_ID.toString(), DiySetupState.mSharedInstance.mDeviceID);
            }
            userProperties.put(RegistrationAttributeKey.ERROR_DESCRIPTION.toString(), errorDescription);
        } catch (JSONException excp) {
            LogUtils.logJsonError(excp, new StringBuilder("toJson():"), excp);
        }

        final String locationId = DiySetupState.mSharedInstance.mLocation.locationId;
        // The location id also comes from the shared setup state. It is checked before being
        // copied into locationObject.
        Preconditions.checkExpressionNotNull(locationId, "mSharedInstance.mLocation.mLocationID");
        setLocationId(locationId);
        // Passes both the event properties and locationObject to the inherited tracking call.
        trackEventWithGroup(userProperties, locationObject);
    }
}
