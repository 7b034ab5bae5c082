/*
 * Sets the default properties of the SUBMITTED_REBATE event, writing NA for status, errors,
 * selected rebate, service ID and each required-input flag.
 */
package analytics2;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.event.rebate.EventType;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("ALL")
public final class SubmittedRebateEvent extends AmplitudeEventBase {
    public static final SubmittedRebateEvent INSTANCE = new SubmittedRebateEvent();

    public EventLabel getEvent() {
        return EventType.SUBMITTED_REBATE;
    }

    public void updateSuperProperties() {

        try {
            this.userProperties = new JSONObject();
            // Defaults use ResultValue.NOT_APPLICABLE, which gives "NA", as the CommonResponse
            // defaults in other events do.
            this.userProperties.put(RebateEventAttribute.STATUS.toString(), ResultValue.NOT_APPLICABLE.toString());
            this.userProperties.put(RebateEventAttribute.ERROR_CODE.toString(), ResultValue.NOT_APPLICABLE.toString());
            this.userProperties.put(RebateEventAttribute.ERROR_DESCRIPTION.toString(), ResultValue.NOT_APPLICABLE.toString());
            this.userProperties.put(RebateEventAttribute.REBATE_SELECTED.toString(), ResultValue.NOT_APPLICABLE.toString());
            // The retry count is stored as the string "0", not as a number.
            this.userProperties.put(RebateEventAttribute.RETRY_COUNT.toString(), "0");
            // ADDRESS_CHANGED gets no default, so after this method the object has no
            // addressChanged key.
            this.userProperties.put(RebateEventAttribute.UAN_REQUIRED.toString(), ResultValue.NOT_APPLICABLE.toString());
            this.userProperties.put(RebateEventAttribute.REBATE_SERVICE_ID.toString(), ResultValue.NOT_APPLICABLE.toString());
            this.userProperties.put(RebateEventAttribute.PHONE_NUMBER_REQUIRED.toString(), ResultValue.NOT_APPLICABLE.toString());
            this.userProperties.put(RebateEventAttribute.SQUARE_FOOTAGE_REQUIRED.toString(), ResultValue.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            // On failure the error is logged and the object keeps only the keys written before it.
            LogUtils.logError(e, new StringBuilder("toJson():"), e);
        }
    }
}
