/*
 * Holds the property set for the selected-rebates analytics event in one shared instance.
 * updateSuperProperties fills every rebate key with "NA", or "0" for the retry count, and
 * addRebateAttempt then overwrites the selected rebate, retry count, type and UAN flag. The keys
 * addRebateAttempt does not touch (service ID, phone number, square footage, error description)
 * keep their NA defaults. The method only stores values and does not send the event itself.
 */
package analytics2;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.event.rebate.EventType;
import org.json.JSONException;
import org.json.JSONObject;

public final class ConnectionState2 extends AmplitudeEventBase {
    public static final ConnectionState2 INSTANCE = new ConnectionState2();

    /**
     * Returns "Yes" or "No" for booleanValue only when displayTwoStrings is true; otherwise it
     * returns "NA" whatever booleanValue is.
     */
    public static String toYesNoString(boolean booleanValue, boolean displayTwoStrings) {
        if (displayTwoStrings) {
            return booleanValue ? CommonValue.YES.toString() : CommonValue.NO.toString();
        } else {
            if (!displayTwoStrings) return CommonValue.NOT_APPLICABLE.toString();
            throw new kotlin.NoWhenBranchMatchedException();
        }
    }

    @Override
    public void updateSuperProperties() {
        try {
            // A fresh object replaces the old one, so values from an earlier attempt do not carry
            // over; a JSONException is only logged, which can leave the object partly filled.
            userProperties = new JSONObject();
            userProperties.put(
                    RebateAttribute.REBATE_SELECTED.toString(), CommonValue.NOT_APPLICABLE.toString());
            userProperties.put(
                    RebateAttribute.REBATE_TYPE.toString(), CommonValue.NOT_APPLICABLE.toString());
            userProperties.put(RebateAttribute.RETRY_COUNT.toString(), "0");
            userProperties.put(
                    RebateAttribute.UAN_REQUIRED.toString(), CommonValue.NOT_APPLICABLE.toString());
            userProperties.put(
                    RebateAttribute.REBATE_SERVICE_ID.toString(), CommonValue.NOT_APPLICABLE.toString());
            userProperties.put(
                    RebateAttribute.PHONE_NUMBER_REQUIRED.toString(), CommonValue.NOT_APPLICABLE.toString());
            userProperties.put(
                    RebateAttribute.SQUARE_FOOTAGE_REQUIRED.toString(),
                    CommonValue.NOT_APPLICABLE.toString());
            userProperties.put(
                    RebateAttribute.ERROR_DESCRIPTION.toString(), CommonValue.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }

    @Override
    public EventLabel getEvent() {
        return EventType.DISPLAYED_SELECTED_REBATES;
    }

    /**
     * Updates the rebate attempt with the given number of tries and name.
     */
    public void addRebateAttempt(int retryCount, String rebateName, boolean uanRequired, boolean inApp) {
        try {
            // UAN_REQUIRED is Yes/No only for in-app rebates: with uanRequired true and inApp
            // false it stores "NA", and REBATE_TYPE below becomes "Web".
            userProperties.put(
                    RebateAttribute.UAN_REQUIRED.toString(), toYesNoString(uanRequired, inApp));
            // A null name is stored as "NA" instead of being passed to put, which would remove the
            // key.
            userProperties.put(
                    RebateAttribute.REBATE_SELECTED.toString(),
                    rebateName == null ? CommonValue.NOT_APPLICABLE.toString() : rebateName);
            // Stored as text to match the "0" default, so a count of 3 becomes "3".
            userProperties.put(RebateAttribute.RETRY_COUNT.toString(), String.valueOf(retryCount));
            userProperties.put(
                    RebateAttribute.REBATE_TYPE.toString(),
                    inApp ? CommonValue.IN_APP.toString() : CommonValue.WEB.toString());
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }
}
