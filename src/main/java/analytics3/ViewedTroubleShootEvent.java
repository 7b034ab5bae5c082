/*
 * Singleton event for viewing the troubleshooting guide. updateSuperProperties resets
 * userProperties to an error type of not-applicable; setErrorType adds the view model's device
 * name and type, writes the given error type and tracks the object.
 */
package analytics3;

import static app.event.rebate.CommonResponse.NOT_APPLICABLE;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.waterleak.WaterLeakStatusViewModel;
import events.tracking.WldEvent;
import org.json.JSONException;
import org.json.JSONObject;

public final class ViewedTroubleShootEvent extends AmplitudeEventBase {

    public static final ViewedTroubleShootEvent INSTANCE = new ViewedTroubleShootEvent();

    @Override
    public EventLabel getEvent() {
        return WldEvent.VIEWED_TROUBLE_SHOOT_GUIDE;
    }

    @Override
    public final void updateSuperProperties() {
        try {

            userProperties = new JSONObject();

            userProperties.put(ErrorTypeKey.ERROR_TYPE.toString(), NOT_APPLICABLE.toString());

        } catch (JSONException e) {
            LogUtils.logError(e, new StringBuilder("toJson():"), e);
        }
    }

    public final void setErrorType(WaterLeakStatusViewModel viewModel, String errorType) {

        try {
            putDeviceInfo(viewModel.getDeviceName(), viewModel.deviceType.getValue());

            // A null errorType falls back to the not-applicable text, unlike the device-card
            // event, which requires a non-null string.
            userProperties.put(ErrorTypeKey.ERROR_TYPE.toString(),
                            (errorType != null) ? errorType : NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            LogUtils.logError(e, new StringBuilder("toJson():"), e);
        }

        // Tracking runs even after a logged JSONException, sending whatever was already written.
        trackEventWithProperties(userProperties);
    }

}
